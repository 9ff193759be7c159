/*
 * A Gson TypeToken subclass that keeps the full generic type
 * ShareFolderContentData<ShareFolderCifsFile> at runtime despite erasure.
 */
package unnamed;

import com.velveza.aidownload.picker.data.ShareFolderCifsFile;
import com.velveza.aidownload.picker.data.ShareFolderContentData;
import com.google.gson.reflect.TypeToken;

public final class ShareFolderContentHolder2 extends TypeToken<ShareFolderContentData<ShareFolderCifsFile>> {
}
