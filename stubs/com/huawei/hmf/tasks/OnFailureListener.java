// Stand-in for Huawei Mobile Services (HMS): a task's failure listener.
package com.huawei.hmf.tasks;

public interface OnFailureListener {

    void onFailure(Exception e);
}
