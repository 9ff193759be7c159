/*
 * Empty subclass that fixes the generic base to share-folder content data that holds share-folder
 * files.
 */
package unnamed;

import com.velveza.aidownload.picker.data.ShareFolderContentData;
import com.velveza.aidownload.picker.data.ShareFolderFile;

public final class ShareFolderContentHolder extends e64<ShareFolderContentData<ShareFolderFile>> {
}
