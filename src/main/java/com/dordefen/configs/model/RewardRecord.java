/*
 * Holds one reward entry read by field name; tile_name is returned by getName, and separate
 * increase and decrease ints sit beside nums, taskStatus and a time string.
 */
package com.dordefen.configs.model;

public class RewardRecord {
    private String tile_name;
    private int taskStatus;

    private int increase;
    private int decrease;

    private int nums;

    public String getName() {
        return tile_name;
    }

    public int getNums() {
        return nums;
    }

    public String getTime() {
        return time;
    }

    private String time;


    public int getIncrease() {
        return increase;
    }

    public int getDecrease() {
        return decrease;
    }
    public int getTaskStatus() {
        return taskStatus;
    }
}
