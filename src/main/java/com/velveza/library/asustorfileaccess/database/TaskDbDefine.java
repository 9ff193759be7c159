/*
 * Collects the status and result strings used with the task tables; AccessStatus lets lint limit
 * annotated parameters to the four status values.
 */
package com.velveza.library.asustorfileaccess.database;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface TaskDbDefine {
    String ERROR_CODE = "error_code";
    String SUCCESS = "success";
    String ACCESS_STATUS_WAIT = "wait";
    String ACCESS_STATUS_PAUSE = "pause";
    String ACCESS_STATUS_FAIL = "fail";
    /**
     * Same text as SUCCESS, so the two compare equal.
     */
    String ACCESS_STATUS_SUCCESS = "success";
    @StringDef({ACCESS_STATUS_WAIT, ACCESS_STATUS_SUCCESS, ACCESS_STATUS_FAIL, ACCESS_STATUS_PAUSE})
    @Retention(RetentionPolicy.SOURCE)
    @interface AccessStatus {}
}
