package co.jaldera.showshow.util.system;

import a.a.a.e.k;
import a.a.a.e.l;
import a.a.a.g.e;

import android.content.Context;

import cn.alrelio.ldengine.locker.util.LDWallpaperPrefHelperImpl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipHelper {
	
	/**
	 * Returns false only when the files dir is missing. True says nothing about whether unzip
	 * worked, and index values other than 1 or 2 change nothing on disk.
	 */
	public static boolean extractWallpaper(Context context, String path) {
		
		if (context.getFilesDir() == null) {
			return false;
		}
		
		switch (LDWallpaperPrefHelperImpl.getInstance().getWallpaperIndex()) {
		case 1:
			deleteRecursive(context.getFilesDir().toString() + "/ldengine/wallpaper/");
			unzip(path, context.getFilesDir().toString() + "/ldengine/wallpaper/");
			break;
		case 2:
			deleteRecursive(context.getFilesDir().toString() + "/ldengine/wallpaper2/");
			unzip(path, context.getFilesDir().toString() + "/ldengine/wallpaper2/");
			break;
		default:
			break;
		}
		
		return true;
	}

	/**
	 * A null path, a missing path or a plain file (listFiles gives null) returns false and nothing
	 * is removed. Child deletion results are ignored. The result is that of deleting the top
	 * directory, which fails if any child remains.
	 */
	public static boolean deleteRecursive(String path) {
		boolean flag = false;
		if (path != null) {
			File file = new File(path);
			if (file.exists()) {

				File[] files = file.listFiles();
				if (files != null) {
					for (File f : files) {
						if (f.isDirectory()) {
							deleteRecursive(f.toString());
						} else {
							f.delete();
						}
					}
					flag = file.delete();
				}
			}
		}
		return flag;
	}
	
	/**
	 * targetPath must end with File.separator, otherwise false is returned after the directory has
	 * already been created. Any IOException removes the whole target directory, including files
	 * extracted before the failure.
	 */
	public static boolean unzip(String zipfile, String targetPath) {
		try {
			File file = new File(targetPath);
			if (!file.exists()) {
				file = new File(targetPath);
				file.mkdirs();
			}
			if (!targetPath.endsWith(File.separator)) {
				return false;
			}
			String basePath = new File(targetPath).getCanonicalPath();
			ZipFile zip = new ZipFile(zipfile);
			Enumeration<?> enums = zip.entries();
			while (enums.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) enums.nextElement();
				String name = entry.getName();
				file = new File(targetPath + name);
				String entryPath = file.getCanonicalPath();
				// Each entry name is resolved against the canonical target. A name like "../x"
				// lands outside it and aborts the whole extraction.
				if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator)) {
					throw new IOException("Entry is outside of the target dir: " + name);
				}
				if (entry.isDirectory()) {
					file.mkdirs();
				} else {
					// Parent directories are created on demand because a file entry may come
					// before, or without, its directory entry.
					if (!file.exists()) {
						if (!file.getParentFile().exists()) {
							file.getParentFile().mkdirs();
						}
						file.createNewFile();
					}

					InputStream in = zip.getInputStream(entry);
					file.createNewFile();
					FileOutputStream out = new FileOutputStream(file);
					int len = -1;
					byte[] buf = new byte[10 * 1024];
					while ((len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
						out.flush();
					}
					out.close();
					in.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			ZipHelper.deleteRecursive(targetPath);
			return false;
		}
		return true;
	}
	
	//将文件目录打包
	public static void zipFolder(String from, String to) {
		// Does nothing unless from is an existing directory. The archive at to is deleted first,
		// so normally a new archive is built rather than added to.
		try {
			if (new File(from).exists() && new File(from).isDirectory()) {
				try {
					new File(to).delete();
					new File(to).getParentFile().mkdirs();
					a.a.a.a.c zip4j = new a.a.a.a.c(to);
					l zipparameters = new l();
					zipparameters.a(8);
					zipparameters.g();
					if (!e.a(from)) {
						throw new a.a.a.c.a_2(
								"input path is null or empty, cannot add folder to zip file");
					}

					File folderToAdd = new File(from);

					if (zip4j.c == null) {
						if (e.c(zip4j.a)) {
							if (!e.c(zip4j.a)) {
								throw new a.a.a.c.a_2("zip file does not exist");
							}

							if (!e.b(zip4j.a)) {
								throw new a.a.a.c.a_2("no read access for the input zip file");
							}

							if (zip4j.b != 2) {
								throw new a.a.a.c.a_2("Invalid mode");
							}

							RandomAccessFile raf = null;
							try {
								raf = new RandomAccessFile(new File(zip4j.a),
										"r");
								if (zip4j.c == null) {
									a.a.a.a.a_2 headerReader;
									headerReader = new a.a.a.a.a_2(
											raf);
									String password = zip4j.f;
									headerReader.a_3 = new k();
									headerReader.a_3
											.b(password);
									headerReader.a_3
											.a(headerReader.a());
									headerReader.a_3.a(headerReader
											.c());
									if (headerReader.a_3.h()) {
										headerReader.a_3
												.a(headerReader.d());
										if (headerReader.a_3
												.g() != null
												&& headerReader.a_3
														.g().e > 0) {
											headerReader.a_3
													.a(true);
										} else {
											headerReader.a_3
													.a(false);
										}
									}

									headerReader.a_3.a(headerReader
											.b());
									zip4j.c = headerReader.a_3;
									if (zip4j.c != null) {
										zip4j.c
												.a(zip4j.a);
									}
								}
							} catch (FileNotFoundException e) {
								throw new a.a.a.c.a_2(e);
							} finally {
								if (raf != null) {
									try {
										raf.close();
									} catch (IOException e) {
									}
								}
							}
						} else {
							zip4j.c = new k();
							zip4j.c.a(zip4j.a);
							zip4j.c.b(zip4j.f);
						}
					}
					if (zip4j.c == null) {
						throw new a.a.a.c.a_2("internal error: zip model is null");
					}
					if (zip4j.c.d()) {
						throw new a.a.a.c.a_2("This is a split archive. Zip file format does not allow updating split/spanned files");
					}

					a.a.a.h.a_2 zipEngine = new a.a.a.h.a_2(zip4j.c);

					a.a.a.f.a_2 progressMonitor = zip4j.d;
					boolean runInThread = zip4j.e;

					if (!e
							.c(folderToAdd
									.getAbsolutePath())) {
						throw new a.a.a.c.a_2(
								"input folder does not exist");
					}

					if (!folderToAdd
							.isDirectory()) {
						throw new a.a.a.c.a_2("input file is not a folder, user addFileToZip method to add files");
					}

					if (!e
							.b(folderToAdd
									.getAbsolutePath())) {
						throw new a.a.a.c.a_2(
								new StringBuffer(
										"cannot read folder: ")
										.append(
												folderToAdd
														.getAbsolutePath())
										.toString());
					}

					// When zipparameters.l() is true, the root is the folder's parent, or "" if it
					// has none, and the folder itself is also added to the list. Otherwise the
					// folder is its own root.
					String rootFolderPath = null;
					if (zipparameters.l()) {
						if (folderToAdd
								.getAbsolutePath() != null) {
							if (folderToAdd
									.getAbsoluteFile()
									.getParentFile() != null) {
								rootFolderPath = folderToAdd
										.getAbsoluteFile()
										.getParentFile()
										.getAbsolutePath();
							} else {
								rootFolderPath = "";
							}
						} else {
							if (folderToAdd
									.getParentFile() != null) {
								rootFolderPath = folderToAdd
										.getParentFile()
										.getAbsolutePath();
							} else {
								rootFolderPath = "";
							}
						}
					} else {
						rootFolderPath = folderToAdd
								.getAbsolutePath();
					}

					zipparameters
							.a(rootFolderPath);
					ArrayList filesToAdd = e
							.a(
									folderToAdd,
									zipparameters
											.h());

					if (zipparameters.l()) {
						if (filesToAdd == null) {
							filesToAdd = new ArrayList();
						}
						filesToAdd.add(folderToAdd);
					}

					if (filesToAdd == null) {
						throw new a.a.a.c.a_2(
								"one of the input parameters is null when adding files");
					}

					if (filesToAdd.size() <= 0) {
						throw new a.a.a.c.a_2(
								"no files to add");
					}

					progressMonitor
							.b = zipEngine
							.a(
									filesToAdd,
									zipparameters);
					progressMonitor.c = 0;
					progressMonitor.a = 1;
					progressMonitor.e = 1;

					// When zip4j.e is false, zipEngine.a runs here and this method returns after
					// it. Otherwise the work is handed to a.a.a.h.b.
					if (runInThread) {
						new a.a.a.h.b(
								zipEngine,
								"Zip4j",
								filesToAdd,
								zipparameters,
								progressMonitor)
								.start();
					} else {
						zipEngine.a(
								filesToAdd,
								zipparameters,
								progressMonitor);
					}
				} catch (a.a.a.c.a_2 e) {
					// Errors of type a_2 are only printed, so callers get no signal that zipping
					// failed.
					e.printStackTrace();
				}
			}
		} catch (Throwable localThrowable) {
			// Any other throwable, checked ones included, leaves unchanged and undeclared through
			// rethrow.
			throw rethrow(localThrowable);
		}
	}

	// Rethrows any throwable unchanged without having to declare it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
