/*
 * Turns the account's comma-joined children and interests strings back into model lists. Each
 * method splits the text on commas, trims each entry, splits it on hyphens and parses the pieces
 * as integers. Both are static and keep no state, so they can be called in any order.
 */
package jp.co.valvilio.api.slide.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.slide.model.SlideUserChild;
import jp.co.valvilio.api.slide.model.SlideUserChildrenInfo;
import jp.co.valvilio.api.slide.model.SlideUserInterestUnit;
import jp.co.valvilio.api.slide.model.SlideUserInterests;
import jp.co.valvilio.api.slide.model.type.UserGenderType;

/**
 * Reads back the comma-joined strings of the user account: children ("gender-year,...", as
 * {@link SlideUserChildrenInfo#getChildrenString()} writes) and interests ("first[-second],...", as
 * {@link SlideUserInterests#getInterestsString()} writes). A null or empty string gives none.
 */
public final class SlideStringParser {

    private SlideStringParser() {
    }

    public static SlideUserChildrenInfo parseChildrenInfo(String text) {
        List<SlideUserChild> children = new ArrayList<SlideUserChild>();
        if (!TextUtils.isEmpty(text)) {
            for (String entry : text.split(",")) {
                String[] parts = entry.trim().split("-");
                // parts[0] is the gender code and parts[1] the year, so "1-2010" gives a child of
                // year 2010 with gender of(1); an entry without a hyphen throws
                // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException.
                children.add(new SlideUserChild(Integer.parseInt(parts[1]),
                        UserGenderType.of(Integer.parseInt(parts[0]))));
            }
        }
        return new SlideUserChildrenInfo(children);
    }

    public static SlideUserInterests parseInterests(String text) {
        List<SlideUserInterestUnit> interests = new ArrayList<SlideUserInterestUnit>();
        if (!TextUtils.isEmpty(text)) {
            for (String entry : text.split(",")) {
                String[] parts = entry.trim().split("-");
                // A missing second number becomes 0, so "3" gives (3, 0) and "3-7" gives (3, 7).
                interests.add(new SlideUserInterestUnit(Integer.parseInt(parts[0]),
                        parts.length > 1 ? Integer.parseInt(parts[1]) : 0));
            }
        }
        return new SlideUserInterests(interests);
    }
}
