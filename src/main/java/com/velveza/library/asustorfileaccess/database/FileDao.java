/*
 * Declares the reads and writes that callers perform on the four task tables: whole-table,
 * per-account and single-task reads, counts by status, field and status updates, inserts and
 * deletes. FileAccessDatabase.FileDao() returns one FileDao_Impl per database, so all callers
 * share that object. Parameters marked AccessStatus are restricted by lint to the four
 * TaskDbDefine status strings, while the unmarked Status parameters take any string.
 */
package com.velveza.library.asustorfileaccess.database;

import com.velveza.library.asustorfileaccess.database.entity.BackupTaskEntity;
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;
import com.velveza.library.asustorfileaccess.database.entity.ShareTaskEntity;
import com.velveza.library.asustorfileaccess.database.entity.UploadTaskEntity;

import java.util.List;

public interface FileDao {
    void insertUploadTasks(List<UploadTaskEntity> tasks);

    List<UploadTaskEntity> readUploadTable();

    ShareTaskEntity readShareTask(String shareTaskKey);

    UploadTaskEntity readUploadTask(String uploadTaskKey);

    List<UploadTaskEntity> readUploadList(String account);

    List<DownloadTaskEntity> readDownloadTable();

    DownloadTaskEntity readDownloadTask(String downloadTaskKey);

    List<DownloadTaskEntity> readDownloadList(String account);

    long queryDownloadTasksCountOfStatus(@TaskDbDefine.AccessStatus String Status);

    long queryUploadTasksCountOfStatus(@TaskDbDefine.AccessStatus String Status);

    long queryDownloadWaitTask();

    long queryUploadWaitTask();

    long queryRemainTask();

    int updateDownloadTasks(DownloadTaskEntity download_task);

    int updateUploadTasks(UploadTaskEntity upload_task);

    int updateShareTasks(ShareTaskEntity upload_task);

    /**
     * The argument order here is from, to, uId, while the three-argument updateDownloadStatus
     * below takes uId first; swapping them passes an ID where a status is expected.
     */
    int updateUploadTasksOfStatus(@TaskDbDefine.AccessStatus String from , @TaskDbDefine.AccessStatus String to, String uId);

    int updateFileName(String fileNmae, String uId);

    int updateDownloadTasksOfStatus(@TaskDbDefine.AccessStatus String from , @TaskDbDefine.AccessStatus String to, String uId);

    void deleteDownloadTask(DownloadTaskEntity download_task);

    void deleteUploadTask(UploadTaskEntity download_task);

    int updateDownloadLength(String uId, String downloadedLength);

    int updateDownloadStatus(String uId, String Status);

    /**
     * This has the same arity as updateDownloadTasksOfStatus but is ordered uId, to, from, and its
     * status arguments are not lint-restricted.
     */
    int updateDownloadStatus(String uId, String to, String from);

    void deleteDownloadTasksOfStatus(String Status);

    void deleteUploadTasksOfStatus(String Status);

    void insertBackupTasks(List<BackupTaskEntity> backupTaskEntityList);
    void insertShareTasks(List<ShareTaskEntity> shareTaskEntityList);
    List<BackupTaskEntity> readBackupTable();
    BackupTaskEntity readBackupTask(String uId);
    List<BackupTaskEntity> readBackupList(String account);
    long queryBackupTasksCountOfStatus(@TaskDbDefine.AccessStatus String Status);
    int updateBackupTasksOfStatus(@TaskDbDefine.AccessStatus String from , @TaskDbDefine.AccessStatus String to, String uId);
    void deleteAllBackupTasks();
    void deleteUnfinishBackupTasks();
    void deleteBackupTasksOfStatus(String Status);
    int updateBackupTasks(BackupTaskEntity backup_task);
    void deleteBackupTask(BackupTaskEntity backupTaskEntity);
    void clearShareTable();
}
