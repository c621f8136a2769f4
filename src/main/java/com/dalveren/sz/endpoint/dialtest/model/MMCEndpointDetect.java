/*
 * Gson-mapped dial-test configuration: an outer object with delay, loop, enable flag, time gap,
 * task id and a list of tasks, each task naming a domain, a url, an operation and an mtr count.
 * Some JSON keys differ from the field names: timegap fills gap, taskid fills taskId and oper
 * fills operation. Both toString methods only format the current values for logging.
 */
package com.dalveren.sz.endpoint.dialtest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MMCEndpointDetect implements Serializable {

    /**
     * Because the outer class has an implicit no-arg constructor, these -1 and null initial values
     * stay in place for any key the JSON leaves out.
     */
    @SerializedName("delay")
    public int delay = -1;
    @SerializedName("loop")
    public int loop = -1;
    @SerializedName("enable")
    public int enable = -1;
    @SerializedName("timegap")
    public int gap = -1;
    @SerializedName("taskid")
    public String taskId = null;
    @SerializedName("tasks")
    public List<MMCDialTaskModel> tasks = null;

    public class MMCDialTaskModel {
        @SerializedName("domain")
        public String domain = null;
        @SerializedName("url")
        public String url = null;
        @SerializedName("oper")
        public String operation = null;
        @SerializedName("mtr_count")
        public int mtrCount = -1;

        @Override
        public String toString() {
            return "MMCDialTaskModel {" +
                    "domain = " + domain +
                    ", src = " + url +
                    ", operation = " + operation +
                    ", mtrCount = " + mtrCount +
                    "}";
        }
    }

    @Override
    public String toString() {
        return "MMCEndpointDetect {" +
                "delay = " + delay +
                ",loop = " + loop +
                ",gap= " + gap +
                ", enable= " + enable +
                ",taskId = " + taskId +
                ",tasks = " + (tasks == null ? "null" : tasks.toString() + "}");
    }
}
