/*
 * A mutable record for one row of the items table. DatabaseHelper.getItems fills it in column
 * order.
 */
package com.lw.revolutionarylauncher.db;

/**
 * One home item: the app placed in a home slot.
 */
public class DataItem {
    public int position;
    public String packageName;
    public String activityName;
    public String label;

    public DataItem(int position, String packageName, String activityName, String label) {
        this.position = position;
        this.packageName = packageName;
        this.activityName = activityName;
        this.label = label;
    }
}
