package unnamed;

import com.velveza.aidownload.picker.data.ShareFolderCifsFile;
import com.velveza.aidownload.picker.data.ShareFolderContentData;

public final class ShareFolderContentHolder2 extends GenericTypeHolder<ShareFolderContentData<ShareFolderCifsFile>> {
}
