// Stand-in for Huawei HMF tasks (com.huawei.hmf.tasks, not served; push): called when a Task completes.
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
