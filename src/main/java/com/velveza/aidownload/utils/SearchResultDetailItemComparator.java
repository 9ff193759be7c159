/*
 * Orders search result items by parsed file size or by file name, ascending or descending as set
 * in the constructor. compare casts both arguments to SearchResultDetailItem and parses both sizes
 * before branching. A sort type other than "size", ignoring case, falls back to name order. Name
 * order splits each name with getChunk into alternating runs of digits and non-digits. Digit runs
 * are compared as numbers and other runs as lowercase text.
 */
package com.velveza.aidownload.utils;

import com.velveza.aidownload.search.bean.SearchResultDetailItem;

import java.util.Comparator;

public class SearchResultDetailItemComparator implements Comparator {

    private String mSortType = "name";

    private String mOrder = "asc";

    public SearchResultDetailItemComparator(String sortType, String order) {
        mSortType = sortType;
        mOrder = order;
    }

    /**
     * Returns the longest run starting at marker whose characters are all digits or all
     * non-digits, matching the first character; for "file12a" at marker 4 it returns "12". The
     * caller advances its marker by the chunk length, and marker must be below length.
     */
    private final String getChunk(String s, int length, int marker) {
        StringBuilder chunk = new StringBuilder();
        char c = s.charAt(marker);
        chunk.append(c);
        marker++;
        if (isDigit(c)) {
            while (marker < length) {
                c = s.charAt(marker);
                if (!isDigit(c)) {
                    break;
                }
                chunk.append(c);
                marker++;
            }
        } else {
            while (marker < length) {
                c = s.charAt(marker);
                if (isDigit(c)) {
                    break;
                }
                chunk.append(c);
                marker++;
            }
        }
        return chunk.toString();
    }

    private final boolean isDigit(char ch) {
        return ch >= 48 && ch <= 57;
    }

    /**
     * Expects a number, a space and a unit of b, kb, mb or gb, ignoring case, scaled by powers of
     * 1024; "2 KB" gives 2048. A string with no such suffix gives 0, and a non-numeric prefix
     * makes parseDouble throw NumberFormatException.
     */
    private double getByteSize(String size) {
        String tempSize = size.toLowerCase();
        if (tempSize.endsWith(" b")) {
            return Double.parseDouble(tempSize.replace(" b", ""));
        } else if (tempSize.endsWith(" kb")) {
            return Double.parseDouble(tempSize.replace(" kb", "")) * 1024;
        } else if (tempSize.endsWith(" mb")) {
            return Double.parseDouble(tempSize.replace(" mb", "")) * 1024 * 1024;
        } else if (tempSize.endsWith(" gb")) {
            return Double.parseDouble(tempSize.replace(" gb", "")) * 1024 * 1024 * 1024;
        } else {
            return 0;
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        SearchResultDetailItem s1 = (SearchResultDetailItem) o1;
        SearchResultDetailItem s2 = (SearchResultDetailItem) o2;

        String a = s1.getFileName();
        String b = s2.getFileName();

        double a_double = getByteSize(s1.getFileSize());
        double b_double = getByteSize(s2.getFileSize());

        if (mSortType.equalsIgnoreCase("size")) {
            if (a_double == b_double) {
                return 0;
            }
            // Ascending returns 1 when the first item is larger, so smaller files come first;
            // descending reverses this.
            if (mOrder.equalsIgnoreCase("asc")) {
                if (a_double > b_double) {
                    return 1;
                } else {
                    return -1;
                }
            } else {
                if (b_double > a_double) {
                    return 1;
                } else {
                    return -1;
                }
            }
        } else {
            int thisMarker = 0;
            int thatMarker = 0;
            int s1Length = a.length();
            int s2Length = b.length();

            // Walks both names chunk by chunk, so "a2" sorts before "a10" ascending because 2 <
            // 10, unlike a plain string compare.
            while (thisMarker < s1Length && thatMarker < s2Length) {
                String thisChunk = getChunk(a, s1Length, thisMarker);
                thisMarker += thisChunk.length();

                String thatChunk = getChunk(b, s2Length, thatMarker);
                thatMarker += thatChunk.length();

                int result;
                // Parsing as double makes "01" and "1" equal, so the loop goes on to the next
                // chunk instead of deciding.
                if (isDigit(thisChunk.charAt(0)) && isDigit(thatChunk.charAt(0))) {
                    double thisChunkDouble = Double.parseDouble(thisChunk);
                    double thatChunkDouble = Double.parseDouble(thatChunk);
                    if (thisChunkDouble > thatChunkDouble) {
                        return mOrder.equalsIgnoreCase("asc") ? 1 : -1;
                    } else if (thisChunkDouble == thatChunkDouble) {
                        result = 0;
                    } else {
                        return mOrder.equalsIgnoreCase("asc") ? -1 : 1;
                    }
                } else {
                    // When either chunk is not numeric, the chunks are compared as lowercase text.
                    result = thisChunk.toLowerCase().compareTo(thatChunk.toLowerCase());
                }

                if (result != 0) {
                    return mOrder.equalsIgnoreCase("asc") ? result : -result;
                }
            }
            // If every compared chunk ties, the shorter name comes first ascending; "a1" and "a01"
            // tie on chunks, so "a1" (length 2) precedes "a01" (length 3).
            return mOrder.equalsIgnoreCase("asc") ? s1Length - s2Length : s2Length - s1Length;
        }
    }
}
