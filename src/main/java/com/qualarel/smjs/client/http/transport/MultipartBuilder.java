/*
 * Turns a list of files into multipart request bodies keyed for a part map. Each file is wrapped
 * in a ProgressRequestBody when it has a listener, so upload progress is reported per file.
 */
package com.qualarel.smjs.client.http.transport;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 带进度的上传参数构造器
 */
public class MultipartBuilder {

    public static class FilePart{
        private String name;
        private File file;
        private ProgressListener listener;

        public FilePart(String name, File value, ProgressListener listener) {
            this.name = name;
            this.file = value;
            this.listener = listener;
        }

        public String getName() {
            return name;
        }

        public File getFile() {
            return file;
        }

        public ProgressListener getListener() {
            return listener;
        }
    }



    /**
     * 将传入的文件参数全部转化为RequestBody
     * @param fileParts parts
     * @return map
     */
    public static Map<String, RequestBody> buildParts(List<FilePart> fileParts){

        // LinkedHashMap keeps the list order; two parts that produce the same key overwrite each
        // other.
        Map<String, RequestBody> fileMap =new LinkedHashMap<>();
        for (FilePart part :fileParts){
            String fileName;
            File file=part.getFile();
            fileName=file.getName();
            // A name without ".jpg" gets it appended: photo.png becomes photo.png.jpg, while
            // a.jpg.bak keeps its name.
            if(!fileName.contains(".jpg"))
                fileName+=".jpg";
            // The key closes the field-name quote and adds a filename attribute: for name img and
            // file a.jpg, wrapping it as name="…" yields name="img"; filename="a.jpg".
            fileMap.put(part.getName()+"\""+"; filename=\""+fileName,toRequestBody(part));
        }
        return fileMap;
    }


    /**
     * 把文件转化为RequestBody，有回调时带上进度
     *
     * @param part         part
     * @return ProgressRequestBody
     */
    public static RequestBody toRequestBody(FilePart part) {
        File file = part.getFile();
        ProgressListener listener = part.getListener();
        // Every file is sent with the multipart/form-data type, whatever its real content.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return (listener==null?fileBody:new ProgressRequestBody(fileBody,new ForwardingProgressListener(listener)));
    }

}
