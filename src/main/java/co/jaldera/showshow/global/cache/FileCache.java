/*
 * Stores each cache entry as one file named by the MD5 of its key, in an ncache folder under the
 * external cache directory. Text is XOR-encoded with CacheCrypto.key on write and decoded the same
 * way on read, so both directions must use the same key. writeFile and readFile are synchronized
 * on the instance. Freshness is the file's last-modified age, which every rewrite resets.
 */
package co.jaldera.showshow.global.cache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import co.jaldera.a.c.util.ContextHolder;

public final class FileCache {
	   static String getCacheDir() {
	      // The path ends with a separator, so getCachePath can append the hash directly.
	      return new StringBuilder(String.valueOf(ContextHolder.appContext.getExternalCacheDir())).append(File.separator).append("ncache").append(File.separator).toString();
	   }

	   static String getCachePath(String key) {
	      // Any key maps to the directory plus 32 hex characters, so keys never need escaping.
	      return new StringBuilder(String.valueOf(getCacheDir())).append(CacheCrypto.md5(key)).toString();
	   }

	   private synchronized boolean writeFile(File file, String content) {
	      boolean flag;
	      FileOutputStream os = null;
	      flag = false;
	      try {
	         os = new FileOutputStream(file);
	         // getBytes here and ByteArrayOutputStream.toString in readFile both use the platform
	         // default charset, and the round trip depends on that matching.
	         byte data[] = CacheCrypto.xorEncrypt(content, CacheCrypto.key).getBytes();
	         os.write(data);
	         // The flag turns true only once the whole write succeeded; on any return path the
	         // finally block also flushes and closes, and failures there are ignored.
	         flag = true;
	         if (os != null) {
	            try {
	               os.flush();
	               os.close();
	               return flag;
	            } catch (IOException ignored) {
	               return flag;
	            }
	         }
	      } catch (Exception e) {
	         e.printStackTrace();
	         // Any exception while opening or writing leaves the result false.
	         if (os != null) {
	            try {
	               os.flush();
	               os.close();
	               return flag;
	            } catch (IOException ignored) {
	               return flag;
	            }
	         }
	      } finally {
	         if (os != null) {
	            try {
	               os.flush();
	               os.close();
	            } catch (IOException ignored) {
	            }
	         }
	      }
	      return flag;
	   }


	   final synchronized String readFile(File file) {
	      ByteArrayOutputStream fileContent = new ByteArrayOutputStream();
	      FileInputStream is = null;
	      try {
	         is = new FileInputStream(file);
	         // Reads 5120-byte chunks until read returns -1, collecting all bytes in memory.
	         byte[] buff = new byte[5120];
	         int count;
	         while ((count = is.read(buff)) != -1) {
	            fileContent.write(buff, 0, count);
	         }
	      } catch (IOException e) {
	         // After a read failure, the bytes gathered so far, possibly none, are still decoded
	         // and returned.
	         e.printStackTrace();
	         if (is != null) {
	            try {
	               is.close();
				} catch (IOException ignored) {
				}
	         }
	      } finally {
	         if (is != null) {
	            try {
	               is.close();
	            } catch (IOException ignored) {
	            }
	         }
	      }
	      // XOR with the same key reverses the encoding done in writeFile.
	      return CacheCrypto.xorEncrypt(fileContent.toString(), CacheCrypto.key);
	   }

	   boolean saveIfExpired(String key, String content, CacheDuration duration) {
	      try {
	         String filePath = getCachePath(key);
	         File file = new File(filePath);
	         // On the first save, the parent directories and the file are created before the
	         // write.
	         if (!file.exists()) {
	            File dir = file.getParentFile();
	            dir.mkdirs();
	            file.createNewFile();
	            return writeFile(file, content);
	         } else {
	            long now = System.currentTimeMillis();
	            long create = now - file.lastModified();
	            // Example: with a one-hour duration, a file written two hours ago is rewritten,
	            // and one written ten minutes ago is left unchanged, returning false.
	            if (create >= duration.getMillis()) {
	               return writeFile(file, content);
	            }
	         }
	      } catch (IOException e) {
	         // An IOException from creating the file makes the method return false.
	         e.printStackTrace();
	      }
	      return false;
	   }
}
