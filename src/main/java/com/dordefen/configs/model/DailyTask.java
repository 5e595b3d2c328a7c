/*
 * Gson model of the daily tasks: the next treasure time, a coin count from qingdianbi_counts, and
 * a list of tasks. Each nested Task carries an id, name, description, done flag, image value and
 * count. The done flag and image value can be changed after parsing.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DailyTask {


    @SerializedName("treasure_next_time")
    private long intervalTime;

    @SerializedName("list")
    private List<Task> tasks;

    @SerializedName("qingdianbi_counts")
    private int coin;

    public long getIntervalTime() {
        return intervalTime;
    }

    public int getCoin() {
        return coin;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public static class Task{

        private int id;

        private String name;

        private String desc;

        private int is_done;

        private int img;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public int getIsDone() {
            return is_done;
        }

        /**
         * Writes is_done, the same field that getIsDone reads.
         */
        public void setDone (int is_done) {
            this.is_done = is_done;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }

        /**
         * Declared after the methods, but it is an ordinary instance field with no setter, read
         * only through getCounts.
         */
        private int counts;

        public int getCounts() {
            return counts;
        }
    }
}
