/*
 * Request body that marks a cross-store print as done; fields are set once in the constructor and
 * have no getters.
 */
package com.torvovan.mo;

/**
 * Marks a cross-store print as done (pos/v1/crossStorePrint/finishCrossStorePrintInfo).
 */
public class FinishCrossStorePrintInfoDto {

    private int fromUserId;
    /**
     * The constructor takes crossStorePrintInfoUid before uid, both longs, so swapped arguments
     * still compile.
     */
    private long crossStorePrintInfoUid;
    private long uid;
    private String finishDateTime;
    private String remark;

    public FinishCrossStorePrintInfoDto(int fromUserId, long crossStorePrintInfoUid, long uid,
                                        String finishDateTime, String remark) {
        this.fromUserId = fromUserId;
        this.crossStorePrintInfoUid = crossStorePrintInfoUid;
        this.uid = uid;
        this.finishDateTime = finishDateTime;
        this.remark = remark;
    }
}
