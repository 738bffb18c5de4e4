/*
 * Holds one quiz question as shown on a test screen: its number label, text, optional translation,
 * three answer options, the right answer, total count and audio file name. Most values are fixed
 * at construction, while the attempt state and the three option-pressed flags have setters, so a
 * screen can record what the user did on that question.
 */
package com.nordevo.portugueselanguageapp.TestNameModel;

public class TestScreenModel {
    String questionNumberString;
    String question;
    String optionOne;
    String optionTwo;
    String optionThree;
    String rightAnswer;
    String totalQuestion;
    String audioFileName;
    /**
     * Kept as a String rather than a boolean; this class never parses it, so callers decide what
     * its values mean.
     */
    String isLanguageTransalation;
    String translateQuestion;
    /**
     * The attempt fields are the only constructor values that also have setters, so they can
     * change after creation.
     */
    boolean isAttemptLeft;
    int numberOfAttempts;
    /**
     * The pressed flags are not constructor arguments, so each new question starts with all three
     * false.
     */
    boolean optionOnePressed = false;
    boolean optionTwoPressed = false;
    boolean optionThreePressed = false;
    /**
     * Argument order differs from field order: translateQuestion comes second, before question,
     * and swapping the two would still compile because both are Strings.
     */
    public TestScreenModel(String questionNumberString, String translateQuestion, String question, String optionOne, String optionTwo, String optionThree, String rightAnswer,String totalQuestion, String audioFileName, String isLanguageTransalation, boolean isAttemptLeft, int numberOfAttempts) {

        this.questionNumberString = questionNumberString;
        this.translateQuestion = translateQuestion;
        this.question = question;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.rightAnswer = rightAnswer;
        this.totalQuestion = totalQuestion;
        this.audioFileName = audioFileName;
        this.isLanguageTransalation = isLanguageTransalation;
        this.isAttemptLeft = isAttemptLeft;
        this.numberOfAttempts = numberOfAttempts;
    }

    public String getQuestionNumberString() {

        return questionNumberString;
    }

    public String getQuestion() {
        return question;
    }

    public String getOptionOne() {
        return optionOne;
    }

    public String getOptionTwo() {
        return optionTwo;
    }

    public String getTotalQuestion() {
        return totalQuestion;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public String getOptionThree() {
        return optionThree;
    }

    public String getIsLanguageTransalation() {
        return isLanguageTransalation;
    }

    public String getAudioFileName() {
        return audioFileName;
    }

    public String getTranslateQuestion() {
        return translateQuestion;
    }

    public boolean isAttemptLeft() {
        return isAttemptLeft;
    }

    public void setIsAttemptLeft(boolean isAttemptLeft) {
        this.isAttemptLeft = isAttemptLeft;
    }

    public int getNumberOfAttempts() {
        return numberOfAttempts;
    }

    public void setNumberOfAttempts(int numberOfAttempts) {
        this.numberOfAttempts = numberOfAttempts;
    }

    /**
     * Each setter touches only its own flag; nothing here clears the other two when one is set.
     */
    public boolean isOptionThreePressed() {
        return optionThreePressed;
    }

    public void setOptionThreePressed(boolean optionThreePressed) {
        this.optionThreePressed = optionThreePressed;
    }

    public boolean isOptionTwoPressed() {
        return optionTwoPressed;
    }

    public void setOptionTwoPressed(boolean optionTwoPressed) {
        this.optionTwoPressed = optionTwoPressed;
    }

    public boolean isOptionOnePressed() {
        return optionOnePressed;
    }

    public void setOptionOnePressed(boolean optionOnePressed) {
        this.optionOnePressed = optionOnePressed;
    }
}
