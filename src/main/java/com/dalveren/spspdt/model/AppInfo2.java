package com.dalveren.spspdt.model;

/**
 * Data holder with two string and five integer values, ordered by name.
 */
public final class AppInfo2 implements Comparable {

    /**
     * Only name takes part in ordering, so objects with equal names compare as 0 even when every
     * other field differs.
     */
    private String label;
    private int score;
    private String name;
    private int count;
    private int rank;
    private int weight;
    private int size;

    // region Getters and setters

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // endregion

    /**
     * Compares this AppInfo2 with another by name.
     * <p>
     * Null or empty names sort before all others.
     *
     * @param other the other {@code AppInfo2} to compare
     * @return negative, zero, or positive as this object is less than, equal to, or greater than the other
     */
    public int compareByName(AppInfo2 other) {
        // A null argument is treated like an unnamed object instead of throwing.
        String otherName = (other == null) ? null : other.name;
        String thisName = this.name;

        boolean thisIsNullOrEmpty = thisName == null || thisName.isEmpty();
        boolean otherIsNullOrEmpty = otherName == null || otherName.isEmpty();

        // Null and "" rank as equal and below any non-empty name, so "" against "a" gives -1.
        if (thisIsNullOrEmpty && otherIsNullOrEmpty) {
            return 0;
        } else if (thisIsNullOrEmpty) {
            return -1;
        } else if (otherIsNullOrEmpty) {
            return 1;
        } else {
            // String.compareTo orders by UTF-16 code unit and is case-sensitive, so "Z" sorts
            // before "a".
            return thisName.compareTo(otherName);
        }
    }

    /**
     * Compares this AppInfo2 with another by name.
     *
     * @param other the other {@code AppInfo2} to compare
     * @return negative, zero, or positive as this object is less than, equal to, or greater than the other
     */
    @Override
    public int compareTo(Object other) {
        // Comparable is raw here, so an argument that is not an AppInfo2 throws
        // ClassCastException.
        return compareByName((AppInfo2) other);
    }
}
