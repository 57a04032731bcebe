/*
 * Holds one row of the endless-mode table: an id, an upper score, four integers from columns A to
 * D, and a start score. CsvResource fills in the start score after loading, so that isBelong can
 * test a score against this row's range.
 */
package com.norretro.rider.csvanddata;

public class Endless {
  private int id;
  private int startScore;
  private int score;
  /**
   * Interpreter.columnName reports column "A" for this field in place of its name; the next three
   * fields map to B, C and D the same way.
   */
  @Value("A")
  private int randomOne;
  @Value("B")
  private int randomTwo;
  @Value("C")
  private int randomThree;
  @Value("D")
  private int randomFour;

  public int getStartScore() {
    return startScore;
  }

  public void setStartScore(int startScore) {
    this.startScore = startScore;
  }

  public Endless() {
  }
  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getScore() {
    return score;
  }

  public void setScore(int score) {
    this.score = score;
  }

  public int getRandomOne() {
    return randomOne;
  }

  public void setRandomOne(int randomOne) {
    this.randomOne = randomOne;
  }

  public int getRandomTwo() {
    return randomTwo;
  }

  public void setRandomTwo(int randomTwo) {
    this.randomTwo = randomTwo;
  }

  public int getRandomThree() {
    return randomThree;
  }

  public void setRandomThree(int randomThree) {
    this.randomThree = randomThree;
  }

  public int getRandomFour() {
    return randomFour;
  }

  public void setRandomFour(int randomFour) {
    this.randomFour = randomFour;
  }

  public boolean isBelong(int currentScore) {
    // The start is inclusive and the end exclusive: with startScore 100 and score 250, scores 100
    // and 249 belong but 250 does not.
    return startScore<=currentScore&&currentScore<score;
  }

  @Override public String toString() {
    return "Endless{" +
      "id=" + id +
      ", score=" + score +
      ", randomOne=" + randomOne +
      ", randomTwo=" + randomTwo +
      ", randomThree=" + randomThree +
      ", randomFour=" + randomFour +
      '}';
  }
}
