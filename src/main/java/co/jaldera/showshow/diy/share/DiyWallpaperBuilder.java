/*
 * Turns the DIY settings held by the DiyInfoHolder singleton into locker XML files in the build
 * directories. build() clears those directories and waits two seconds. setup() then copies valid
 * background, text, template-package and video entries, plus the modifier background path, into
 * this instance's lists. Next, build() writes the base locker XML, then background, video and
 * decoration XML, each into a directory obtained from DiyDirectoryHelper, and finally unzips each
 * template package. setup() appends without clearing, so a second build() on the same instance
 * sees every entry twice. creatManifestXml and createBaseTemplateXml can also be called on their
 * own with an explicit directory, as DiyUploadHelper does.
 */
package co.jaldera.showshow.diy.share;

import cn.alrelio.ldengine.coco.VideoItemData;
import cn.alrelio.ldengine.transform.locker.LockerXmlBuilder;
import cn.alrelio.ldengine.transform.locker.item.BackgroundItem;
import cn.alrelio.ldengine.transform.manifest.ManifestXmlBuilder;
import cn.alrelio.ldengine.transform.sprite.item.DecorationItem;

import co.jaldera.showshow.util.system.ZipHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public final class DiyWallpaperBuilder {
    /**
     * These raw lists hold DiyInfoHolder info objects; their element types are enforced only by
     * the casts in the add and create methods.
     */
    private final LinkedList _backgroundInfoList;
    private final LinkedList _decorationInfoList;
    private final LinkedList _videoInfoList;

    private String _modifierBgPath;
    /**
     * Holds paths of template zips that existed as regular files when setup ran.
     */
    private final LinkedList _templateZipList;

    public DiyWallpaperBuilder() {
        _modifierBgPath = null;

        _templateZipList = new LinkedList();
        _backgroundInfoList = new LinkedList();
        _decorationInfoList = new LinkedList();
        _videoInfoList = new LinkedList();
    }

    /**
     * A null or empty list is skipped. Every element is cast to CustomizeBgInfo, so any other type
     * throws ClassCastException. The same holds for the three addAll methods below with their own
     * info types.
     */
    private void addAllCustomizeBgInfo(List infoList) {
        if (infoList != null && infoList.size() > 0) {
            for (Object anInfoList : infoList) {
                final DiyInfoHolder.CustomizeBgInfo bgInfo = (DiyInfoHolder.CustomizeBgInfo) anInfoList;
                addCustomizeBgInfo(bgInfo);
            }
        }
    }

    private void addAllCustomizeDeInfo(List infoList) {
        if (infoList != null && infoList.size() > 0) {
            for (Object anInfoList : infoList) {
                final DiyInfoHolder.CustomizeTextInfo textInfo = (DiyInfoHolder.CustomizeTextInfo) anInfoList;
                addCustomizeDeInfo(textInfo);
            }
        }
    }

    private void addAllCustomizeVideoInfo(List infoList) {
        if (infoList != null && infoList.size() > 0) {
            for (Object anInfoList : infoList) {
                final DiyInfoHolder.CustomizeVideoInfo videoInfo = (DiyInfoHolder.CustomizeVideoInfo) anInfoList;
                addCustomizeVideoInfo(videoInfo);
            }
        }
    }

    private void addAllTemplatePkgInfo(List infoList) {
        if (infoList != null && infoList.size() > 0) {
            for (Object anInfoList : infoList) {
                final DiyInfoHolder.TemplatePkgInfo pkgInfo = (DiyInfoHolder.TemplatePkgInfo) anInfoList;
                addTemplatePkg(pkgInfo);
            }
        }
    }

    /**
     * Drops null entries and those whose isValid is false, keeping the order of the rest.
     */
    private void addCustomizeBgInfo(DiyInfoHolder.CustomizeBgInfo customizeBgInfo) {
        if (customizeBgInfo != null && customizeBgInfo.isValid()) {
            _backgroundInfoList.add(customizeBgInfo);
        }
    }

    private void addCustomizeDeInfo(DiyInfoHolder.CustomizeTextInfo customizeTextInfo) {
        if (customizeTextInfo != null && customizeTextInfo.isValid()) {
            _decorationInfoList.add(customizeTextInfo);
        }
    }

    private void addCustomizeVideoInfo(DiyInfoHolder.CustomizeVideoInfo customizeVideoInfo) {
        if (customizeVideoInfo != null && customizeVideoInfo.isValid()) {
            _videoInfoList.add(customizeVideoInfo);
        }
    }

    private void addTemplatePkg(DiyInfoHolder.TemplatePkgInfo templatePkgInfo) {
        if (templatePkgInfo != null && templatePkgInfo.isValid()) {
            addTemplatePkg(templatePkgInfo._pkgPath);
        }
    }

    /**
     * Queues the path only if it names an existing non-directory file. The check happens here, not
     * when parseTemplatePkg later unzips it.
     */
    private void addTemplatePkg(String zipPath) {
        if (zipPath != null) {
            File zipFile = new File(zipPath);
            if (zipFile.exists() && !zipFile.isDirectory()) {
                try {
                    _templateZipList.add(zipPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes a 720x1280 locker XML into a fresh background directory. Numeric sizes become strings
     * by concatenation, so a width of 1080 gives "1080". Every background shares the one duration
     * from DiyInfoHolder and the modifier path. An empty list still builds an XML with no
     * background.
     */
    private void createBackgroundLockerXml(List bgList, String modifier) {
        final String backgroundDir = DiyDirectoryHelper.getNextBuildBackgroundDirPath();
        final File dir = new File(backgroundDir);
        dir.mkdirs();

        final LockerXmlBuilder builder = new LockerXmlBuilder(backgroundDir, "720", "1280", "10");
        if (bgList.size() > 0) {
            List bgItemList = new ArrayList();
            for (Object aBgList : bgList) {
                final DiyInfoHolder.CustomizeBgInfo bgInfo = (DiyInfoHolder.CustomizeBgInfo) aBgList;
                final BackgroundItem.BackgroundItemData bgItemData =
                        new BackgroundItem.BackgroundItemData(bgInfo._width + "", bgInfo._height + "", bgInfo._bgPath);

                bgItemList.add(bgItemData);
            }
            final int backgroundDuratoin = DiyInfoHolder.getInstance().getBackgroundDuratoin();
            builder.addBackground("" + backgroundDuratoin, bgItemList, modifier);
        }
        builder.build();
    }

    /**
     * Maps each text entry's position, name, content, font size, font name and action path into a
     * TextItemData and adds them all as one decoration. An empty list still builds an XML.
     */
    private void createDecorationLockerXml(List textList) {
        final String decorationDir = DiyDirectoryHelper.getNextBuildDecorationDirPath();
        final File dir = new File(decorationDir);
        dir.mkdirs();

        final LockerXmlBuilder builder = new LockerXmlBuilder(decorationDir, "720", "1280", "10");
        if (textList.size() > 0) {
            final List textItemList = new ArrayList(1);
            for (Object aTextList : textList) {
                final DiyInfoHolder.CustomizeTextInfo textInfo = (DiyInfoHolder.CustomizeTextInfo) aTextList;
                final DecorationItem.TextItemData textItemData =
                        new DecorationItem.TextItemData(textInfo._x, textInfo._y, textInfo._name, textInfo._content,
                                                        textInfo._fontsize, textInfo._fontname, textInfo._actionPath);
                textItemList.add(textItemData);
            }
            builder.addDecoration(textItemList);
        }
        builder.build();
    }

    /**
     * Order is backgrounds, then video, then decoration. A null decoration list only skips the
     * decoration XML, but bgList must be non-null because its size is read.
     */
    private void createElementLockerXml(List bgList, List decorationList, List videoList, String modifier) {
        createBackgroundLockerXml(bgList, modifier);
        createVideoLockerXml(videoList);
        if (decorationList != null) {
            createDecorationLockerXml(decorationList);
        }
    }

    private void createVideoLockerXml(List videoList) {

        // Asks the helper for a background directory path again rather than reusing the one from
        // createBackgroundLockerXml.
        final String backgroundDir = DiyDirectoryHelper.getNextBuildBackgroundDirPath();
        final File dir = new File(backgroundDir);
        dir.mkdirs();

        final LockerXmlBuilder builder = new LockerXmlBuilder(backgroundDir, "720", "1280", "10");
        // Only the first video entry is used; any further ones are ignored.
        if (videoList != null && videoList.size() > 0) {
            final VideoItemData videoItemData =
                    new VideoItemData(((DiyInfoHolder.CustomizeVideoInfo) videoList.get(0))._videoPath);
            builder.addVideo(videoItemData);
        }
        builder.build();
    }

    private void parseTemplatePkg(String zipPath) {
        // Each package is unzipped into its own template directory from the helper.
        final String templateDir = DiyDirectoryHelper.getNextBuildTemplateDir();
        ZipHelper.unzip(zipPath, templateDir);
    }

    private void setModifierBgPath(String modifierBgPath) {
        _modifierBgPath = modifierBgPath;
    }

    private void setup() {
        final DiyInfoHolder diyInfoHolder = DiyInfoHolder.getInstance();

        final List bgInfoList = diyInfoHolder.getAllCustomizeBgInfo();
        addAllCustomizeBgInfo(bgInfoList);

        final List textInfoList = diyInfoHolder.getAllCustomizeTextInfo();
        addAllCustomizeDeInfo(textInfoList);

        final List templatePkgInfoList = diyInfoHolder.getAllTemplatePkgInfo();
        addAllTemplatePkgInfo(templatePkgInfoList);

        final List videoInfoList = diyInfoHolder.getAllCustomizeVideoInfo();
        addAllCustomizeVideoInfo(videoInfoList);

        final String modifierPath = diyInfoHolder.get_modifierBgPath();
        setModifierBgPath(modifierPath);
    }

    /**
     * Returns the absolute parent directory of the base locker XML, with a trailing separator.
     * Failures in element or template steps are only printed, so the path is returned even when
     * those files are missing.
     */
    public final String build() {
        DiyDirectoryHelper.clearDir();

        try {
            // Blocks the calling thread for two seconds. An interrupt is printed, and the
            // interrupted status is not restored.
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        this.setup();

        final String baseXmlDir = DiyDirectoryHelper.getBuildBaseXmlParentDir();
        final String baseXmlAbsPath = createBaseTemplateXml(baseXmlDir);

        try {
            createElementLockerXml(_backgroundInfoList, _decorationInfoList, _videoInfoList, _modifierBgPath);
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            for (Object aTemplateZipList : _templateZipList) {
                final String zipPath = (String) aTemplateZipList;
                parseTemplatePkg(zipPath);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return new File(baseXmlAbsPath).getParentFile().getAbsolutePath() + File.separator;
    }

    /**
     * Reads name, author, icon, uid and labels from the map as Strings; a non-String value throws
     * ClassCastException. A missing key passes null to its setter, and a null map builds a
     * manifest with none of them set. Returns the manifest path relative to dir.
     */
    public final String creatManifestXml(String dir, HashMap param) {
        final ManifestXmlBuilder builder = new ManifestXmlBuilder(dir);
        if (param != null) {
            String name = (String) param.get("name");
            String author = (String) param.get("author");
            String icon = (String) param.get("icon");
            String uid = (String) param.get("uid");
            String labels = (String) param.get("labels");
            builder.setName(name);
            builder.setAuthor(author);
            builder.setIcon(icon);
            builder.setUid(uid);
            builder.setLabels(labels);
        }
        builder.build();
        return DiyDirectoryHelper.getRelativeManifestXmlPath(dir);
    }

    /**
     * Creates dir and writes a 720x1280 locker XML with no elements. A failure is only printed,
     * and the relative locker XML path for dir is returned either way.
     */
    public final String createBaseTemplateXml(String dir) {
        try {
            final File dirFile = new File(dir);
            dirFile.mkdirs();
            final LockerXmlBuilder writer = new LockerXmlBuilder(dir, "720", "1280", "10");
            writer.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DiyDirectoryHelper.getRelativeLockerXmlPath(dir);
    }

}
