package com.velveza.tool;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class UtilGetDocumentFile {

    // storage is the primary Storage if
    // it has the same path as Environment.getExternalStorage
    // for most cases this is true
    private static final String PRIMARY_VOLUME_NAME = "primary";
    private volatile static UtilGetDocumentFile instance = null;

    public static UtilGetDocumentFile getInstance() {
        if (instance == null) {
            synchronized (UtilGetDocumentFile.class) {
                if (instance == null)
                    instance = new UtilGetDocumentFile();
            }
        }
        return instance;
    }

    /**
     * Returns the DocumentFile to be used with SAF, if available. The persisted tree URIs are searched for one
     * that contains the targetFile, and the method tries to get from its root to the targetFile.
     * if no it returns null.
     *
     * @param context            Context to access .
     * @param targetFile         target File to retrieve the DocumentFile for.
     * @param isDirectory        flag indicating whether the targetFile is a directory (necessary as it might not exist yet).
     * @param createDirectories  flag to indicate whether to create in-between directories, if they do not exist.
     *
     * @return Document File if it exists or could be created, else null.
     */
    public DocumentFile getDocumentFile(Context context, final File targetFile, final boolean isDirectory, final boolean createDirectories) {
        final List<UriPermission> uriPermissions = context.getContentResolver().getPersistedUriPermissions();
        for (UriPermission uriPermission : uriPermissions) {
            String fullPath = getFullPathFromTreeUri(context, uriPermission.getUri());
            if (File.separator.equals(fullPath) || !(targetFile.getAbsolutePath().equals(fullPath) || targetFile.getAbsolutePath().startsWith(fullPath + File.separator))) {
                continue;
            }
            Uri treeUri = uriPermission.getUri();

            // start with given document file
            DocumentFile parentFile;

            Uri fullPathUri = null;
            String relDir;
            Uri itrTreeUri = treeUri;

            String itrPath;
            try {
                itrPath = targetFile.getCanonicalPath();
            } catch (IOException e) {
                continue;
            }

            String path;
            String realPath = null;
            for (int j = 0; realPath == null && j < 1; j++) {
                final Uri currentUri = itrTreeUri;
                path = getFullPathFromTreeUri(context, currentUri);

                if (itrPath.equals(path) || itrPath.startsWith(path + File.separator)) {
                    fullPathUri = currentUri;
                    realPath = path;
                }
            }

            if (realPath == null) {
                fullPathUri = treeUri;
                realPath = getExtSdCardFolder(context, targetFile);
            }

            if (realPath == null) {
                continue;
            }

            // start with root of SD card and then parse through document tree.
            parentFile = DocumentFile.fromTreeUri(context, fullPathUri);
            if (realPath.equals(itrPath)) {
                return parentFile;
            } else
                relDir = itrPath.substring(realPath.length() + 1);

            final String[] parts = relDir.split("\\/");
            for (int i = 0; i < parts.length; i++) {
                DocumentFile nextDocument = parentFile.findFile(parts[i]);

                if (nextDocument == null) {
                    if ((i < parts.length - 1)) {
                        if (createDirectories) {
                            nextDocument = parentFile.createDirectory(parts[i]);
                        } else {
                            return null;
                        }

                    } else if (isDirectory) {
                        nextDocument = parentFile.createDirectory(parts[i]);
                    } else
                        nextDocument = parentFile.createFile("*/*", parts[i]);
                }
                parentFile = nextDocument;
            }
            return parentFile;
        }
        return null;
    }

    /*
    *
    * Get a storage full path from URI
    * for open the document tree is fox the internal storage
    * like "/"
    * for SD card is like "/storage/627D-1BE0"
    * for USB is like "/storage/8071-4B13"
    *
    * it can use for checking velveza android object not exist on internal / sd / usb
    *
    * Ex : path = /storage/emulated/0/data/test1
    *
    * */
    public String getFullPathFromTreeUri(Context mContext, final Uri treeUri) {
        if (treeUri == null)
            return null;
        String volumePath = getVolumePath(mContext, getVolumeIdFromTreeUri(treeUri));
        if (volumePath == null)
            return File.separator;
        if (volumePath.endsWith(File.separator))
            volumePath = volumePath.substring(0, volumePath.length() - 1);

        String documentPath = getDocumentPathFromTreeUri(treeUri);
        if (documentPath.endsWith(File.separator))
            documentPath = documentPath.substring(0, documentPath.length() - 1);

        if (documentPath.length() > 0) {
            if (documentPath.startsWith(File.separator))
                return volumePath + documentPath;
            else
                return volumePath + File.separator + documentPath;
        } else
            return volumePath;
    }

    private String getDocumentPathFromTreeUri(final Uri treeUri) {
        final String docId = DocumentsContract.getTreeDocumentId(treeUri);
        final String[] split = docId.split(":");
        if (split.length >= 2) {
            return split[1];
        } else {
            return File.separator;
        }
    }

    private String getVolumeIdFromTreeUri(final Uri treeUri) {
        final String docId = DocumentsContract.getTreeDocumentId(treeUri);
        final String[] split = docId.split(":");
        if (split.length > 0) {
            return split[0];
        } else {
            return null;
        }
    }

    private String getVolumePath(Context mContext, final String volumeId) {
        try {
            StorageManager mStorageManager =
                    (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
            Class<?> hide_storageVolume = Class.forName("android.os.storage.StorageVolume");

            Method m_storageVolumeLists = mStorageManager.getClass().getMethod("getVolumeList");

            Method m_uuid = hide_storageVolume.getMethod("getUuid");
            Method m_path = hide_storageVolume.getMethod("getPath");
            Method m_isPrimary = hide_storageVolume.getMethod("isPrimary");
            Object result = m_storageVolumeLists.invoke(mStorageManager);

            for (int i = 0, length = Array.getLength(result); i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String uuid = (String) m_uuid.invoke(storageVolumeElement);
                Boolean primary = (Boolean) m_isPrimary.invoke(storageVolumeElement);

                // primary volume?
                if (primary && PRIMARY_VOLUME_NAME.equals(volumeId))
                    return (String) m_path.invoke(storageVolumeElement);

                // other volumes?
                if (uuid != null && uuid.equals(volumeId))
                    return (String) m_path.invoke(storageVolumeElement);
            }
            // not found.
            return null;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Finds out which the extSdCard is, that the file is in.
     */
    private String getExtSdCardFolder(Context context, final File file) {
        String[] extSdPaths = getExtSdCardPaths(context);
        try {
            int i = 0;
            for (; i < extSdPaths.length; i++) {
                if (file.getCanonicalPath().startsWith(extSdPaths[i])) {
                    return extSdPaths[i];
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }


    /**
     * returns a list of all possible secondary external paths
     *
     * @return a list of secondary external paths
     */
    private String[] getExtSdCardPaths(Context context) {
        List<String> paths = new ArrayList<>();
        for (File file : context.getExternalFilesDirs("external")) {
            if (file != null && !file.equals(context.getExternalFilesDir("external"))) {
                int index = file.getAbsolutePath().lastIndexOf("/Android/data");
                if (index < 0) {
                    // Unexpected external file dir, skip it.
                } else {
                    String path = file.getAbsolutePath().substring(0, index);
                    try {
                        path = new File(path).getCanonicalPath();
                    } catch (IOException e) {
                        // Keep non-canonical path.
                    }
                    paths.add(path);
                }
            }
        }
        return paths.toArray(new String[0]);
    }
}
