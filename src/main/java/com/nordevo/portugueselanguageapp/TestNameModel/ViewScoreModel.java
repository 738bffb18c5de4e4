/*
 * Row model for a score list, where cellType tells a list whether to draw a HEADING_TYPE (0) row
 * or a VIEW_SCORE_DETAIL (1) row.
 */
package com.nordevo.portugueselanguageapp.TestNameModel;

public class ViewScoreModel {
    private String testName;
    private String testScore;
    public final static int HEADING_TYPE = 0;
    public final static int VIEW_SCORE_DETAIL = 1;
    /**
     * The HEADING_TYPE default is always replaced by the constructor argument.
     */
    private int cellType = HEADING_TYPE;
    public ViewScoreModel(String testName,String testScore, int cellType) {
        this.testName = testName;
        this.testScore = testScore;
        this.cellType = cellType;
    }
    public String getTestName() {
        return testName;
    }
    public String getTestScore() {
        return testScore;
    }
    public int getCellType() {
        return cellType;
    }
}
