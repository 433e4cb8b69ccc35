/*
 * Copies the bundled resource.zip asset into a target directory, after first creating images, font
 * and template subfolders there. Each directory entry becomes a folder. Each non-hidden file entry
 * is written out only if no file exists at that path yet, so existing files are kept. For every
 * entry whose name ends in mp4, a JPEG thumbnail named after the video is saved under the files
 * directory in resource/images. The zip stream is closed however the loop ends, and IOExceptions
 * from the copy reach the caller.
 */
package app.ui.res;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.util.Log;

import com.cyvonor.led.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.jetbrains.annotations.NotNull;

public final class ResourceUnzipper {
    public static final void extractResourceZip(@NotNull MyApp app, @NotNull String savefilename) throws IOException {
        String assetName = "resource.zip";
        File file = new File(savefilename);
        if (!file.exists()) {
            // mkdirs also creates missing parents, which the single-level mkdir calls for the
            // subfolders below depend on.
            file.mkdirs();
        }
        AssetManager assets = app.getAssets();
        ZipInputStream zipInputStream = new ZipInputStream(assets.open(assetName));
        try {
            ZipEntry nextEntry = zipInputStream.getNextEntry();
            // One 1 MiB buffer is reused for every entry's copy.
            byte[] buffer = new byte[1048576];
            StringBuilder imagesPath = new StringBuilder();
            imagesPath.append(savefilename);
            String separator = File.separator;
            imagesPath.append(separator);
            imagesPath.append("images");
            File imagesDir = new File(imagesPath.toString());
            if (!imagesDir.exists()) {
                imagesDir.mkdir();
            }
            StringBuilder fontPath = new StringBuilder();
            fontPath.append(savefilename);
            fontPath.append(separator);
            fontPath.append("font");
            File fontDir = new File(fontPath.toString());
            if (!fontDir.exists()) {
                fontDir.mkdir();
            }
            StringBuilder templatePath = new StringBuilder();
            templatePath.append(savefilename);
            templatePath.append(separator);
            templatePath.append("template");
            File templateDir = new File(templatePath.toString());
            if (!templateDir.exists()) {
                templateDir.mkdir();
            }
            while (nextEntry != null) {
                if (nextEntry.isDirectory()) {
                    // Entry names are appended to the target path as they are. createNewFile
                    // throws IOException when the parent folder is missing, so each folder must
                    // come before its files in the archive.
                    file = new File(savefilename + File.separator + nextEntry.getName());
                    if (!file.exists()) {
                        file.mkdir();
                    }
                } else {
                    // Hidden entries are skipped
                    String name = new File(nextEntry.getName()).getName();
                    if (!name.startsWith(".")) {
                        file = new File(savefilename + File.separator + nextEntry.getName());
                        // A file that already exists keeps its content and is not rewritten.
                        if (!file.exists()) {
                            file.createNewFile();
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            try {
                                while (true) {
                                    // -1 marks the end of the current entry, not of the whole
                                    // archive, so this loop copies exactly one entry.
                                    int read = zipInputStream.read(buffer);
                                    if (!(read != -1)) {
                                        break;
                                    }
                                    fileOutputStream.write(buffer, 0, read);
                                }
                            } finally {
                                fileOutputStream.close();
                            }
                        }
                        String fileName = file.getName();
                        // This step also runs when the video already existed, so a thumbnail
                        // missing from earlier is created now.
                        if (fileName.endsWith("mp4")) {
                            // Store a JPEG thumbnail of each video under resource/images; a video
                            // the platform cannot decode gives none.
                            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(file.getPath(), 1);
                            String baseName = file.getName();
                            StringBuilder thumbnailName = new StringBuilder();
                            // Strips the last extension, so clip.mp4 gives clip and the thumbnail
                            // is clip.jpg. A name ending in mp4 with no dot makes lastIndexOf
                            // return -1, and substring then throws
                            // StringIndexOutOfBoundsException.
                            String substring = baseName.substring(0, file.getName().lastIndexOf('.'));
                            thumbnailName.append(substring);
                            thumbnailName.append(".jpg");
                            // This path is built from the files directory rather than
                            // savefilename, so it is the images folder made above only when
                            // savefilename is that directory's resource folder.
                            File thumbnailFile = new File(app.getFilesDir().getAbsolutePath() + separator + "resource" + separator + "images" + File.separatorChar + thumbnailName.toString());
                            if (thumbnail != null && !thumbnailFile.exists()) {
                                File parentFile = thumbnailFile.getParentFile();
                                if (parentFile != null && parentFile.isDirectory() && !parentFile.exists()) {
                                    thumbnailFile.mkdirs();
                                }
                                try {
                                    FileOutputStream thumbnailStream = new FileOutputStream(thumbnailFile);
                                    try {
                                        // 100 is the highest JPEG quality setting.
                                        thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, thumbnailStream);
                                        thumbnailStream.flush();
                                    } finally {
                                        thumbnailStream.close();
                                    }
                                } catch (IOException e) {
                                    // A failed thumbnail write is only logged, and extraction goes
                                    // on with the next entry.
                                    Log.e("---", e.toString());
                                }
                            }
                        }
                    }
                }
                nextEntry = zipInputStream.getNextEntry();
            }
        } finally {
            zipInputStream.close();
        }
    }
}
