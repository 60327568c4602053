/*
 * Counts work sheets in three states (waiting, processing and finished) as a serializable bean.
 * Each count is a primitive int that reads 0 until its setter is called.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;

public class WorkSheetCount implements Serializable {

    private int WaitWork;
    private int ProcessingWork;
    private int FinishWork;

    public int getFinishWork() {
        return FinishWork;
    }

    public int getProcessingWork() {
        return ProcessingWork;
    }

    public int getWaitWork() {
        return WaitWork;
    }

    public void setFinishWork(int finishWork) {
        FinishWork = finishWork;
    }

    public void setProcessingWork(int processingWork) {
        ProcessingWork = processingWork;
    }

    public void setWaitWork(int waitWork) {
        WaitWork = waitWork;
    }

}
