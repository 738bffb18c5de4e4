/*
 * Immutable pair of a test's number and name; the constructor takes the number first, then the
 * name.
 */
package com.nordevo.portugueselanguageapp.TestNameModel;

public class TestNameModel {
    private String mTestName, mTestNumber;

    public TestNameModel(String testNumber, String testName) {
        this.mTestNumber = testNumber;
        this.mTestName = testName;
    }

    public String getmTestNumber() {
        return mTestNumber;
    }

    public String getmTestName() {
        return mTestName;
    }
}
