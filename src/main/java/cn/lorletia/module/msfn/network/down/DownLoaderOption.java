/*
 * Holds download settings built through the nested Builder: a naming strategy, a target folder, an
 * optional suffix and the allowed content types, which SgDownLoader passes on to
 * HttpManager.okHttpDownLoad. The constructor supplies an Md5FileNameGenerator when none is set.
 * It also creates a missing folder on disk, so build() touches the file system. getDownFullPath
 * joins the folder, the generated name and the suffix into the local target path.
 */
package cn.lorletia.module.msfn.network.down;

import cn.lorletia.module.msfn.network.down.naming.FileNameGenerator;
import cn.lorletia.module.msfn.network.down.naming.Md5FileNameGenerator;

import java.io.File;

public final class DownLoaderOption {
    //获取文件名称的策略
    private FileNameGenerator fileNameGenerator;
    //文件夹
    private String folderPath;
    //文件后缀
    private String suffix;
    //允许下载的文件类型
    private String[] allowContentType;

    private DownLoaderOption(Builder builder) {
        this.allowContentType = builder.allowContentType;
        this.fileNameGenerator = builder.fileNameGenerator;
        this.folderPath = builder.folderPath;
        this.suffix = builder.suffix;
        // Without this default, getFileName would call generate on null. SgDownLoader's fallback
        // option depends on it.
        if (fileNameGenerator ==null){
            fileNameGenerator = new Md5FileNameGenerator();
        }
        // A null folder skips creation and leaves the resulting paths relative.
        if (folderPath != null){
            File file = new File(folderPath);
            if (!file.exists()){
                file.mkdirs();
            }
        }
    }


    public String[] getAllowContentType() {
        return allowContentType;
    }

    public FileNameGenerator getFileNameGenerator() {
        return fileNameGenerator;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public String getSuffix() {
        return suffix;
    }


    private String getFileName(String url){
        String name = getFileNameGenerator().generate(url);
        // A given suffix follows a dot and should be given without one ("apk" yields "name.apk");
        // without a suffix the bare name is used.
        if (getSuffix() == null){
            return name;
        }
        return String.format("%s.%s", name, getSuffix());
    }

    /**
     * The folder is prefixed by plain concatenation, so it needs a trailing separator. Folder
     * "/data/down/", suffix "apk" and name "abc" give "/data/down/abc.apk", while "/data/down"
     * would give "/data/downabc.apk".
     */
    public String getDownFullPath(String url) {
        String localPath = getFolderPath() == null ? "" : getFolderPath();
        String fileName = getFileName(url);
        return localPath + fileName;
    }


    public static class Builder {
        private FileNameGenerator fileNameGenerator;
        private String folderPath;
        private String suffix;
        private String[] allowContentType;

        public Builder() {
        }

        public Builder setAllowContentType(String[] allowContentType) {
            this.allowContentType = allowContentType;
            return this;
        }

        public Builder setFolderPath(String folderPath) {
            this.folderPath = folderPath;
            return this;
        }

        public Builder setFileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public Builder setSuffix(String suffix) {
            this.suffix = suffix;
            return this;
        }

        /**
         * Each call creates a new option and so repeats the folder check and creation.
         */
        public DownLoaderOption build() {
            DownLoaderOption downLoaderOption = new DownLoaderOption(this);
            return downLoaderOption;
        }
    }

}
