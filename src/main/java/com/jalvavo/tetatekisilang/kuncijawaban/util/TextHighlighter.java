/*
 * Builds a SpannableString copy of the text with a background span over each match of the keyword.
 */
package com.jalvavo.tetatekisilang.kuncijawaban.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;

import java.util.Locale;

public class TextHighlighter {

    /**
     * Marks every occurrence of the keyword, in any letter case, with a yellow background.
     */
    public static SpannableString highlight(String text, String keyword) {
        SpannableString result = new SpannableString(text);
        // Both strings are lowercased with Locale.ROOT. The offsets found in lowerText are then
        // applied to the original text, which holds while lowercasing leaves the length unchanged.
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerKeyword = keyword.toLowerCase(Locale.ROOT);
        int start = lowerText.indexOf(lowerKeyword);
        while (start >= 0) {
            int end = start + lowerKeyword.length();
            result.setSpan(new BackgroundColorSpan(Color.YELLOW), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes at end, so matches never overlap: in "aaa" with the keyword "aa",
            // only 0 to 2 is marked.
            start = lowerText.indexOf(lowerKeyword, end);
        }
        return result;
    }
}
