/*
 * Turns numeric category and subcategory ids into display strings taken from string array
 * resources. Any lookup failure yields "Unknown".
 */
package com.melritix.android.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;

import com.melritix.android.R;

public class CategoryUtils {
    /**
     * Ids below the length of categories index that array directly, and larger ids continue into
     * other_categories_items. With 10 main categories, for example, id 12 reads other item 2. An
     * out-of-range index throws, is caught, and gives "Unknown".
     */
    public static String getCategoryById(@NonNull Context context, int categoryId) {
        String result = "";

        try {
            int mainCategoriesCount = context.getResources().getStringArray(R.array.categories).length;

            if (categoryId >= mainCategoriesCount) {
                result = context.getResources().getStringArray(R.array.other_categories_items)[categoryId - mainCategoriesCount];
            } else {
                result = context.getResources().getStringArray(R.array.categories)[categoryId];
            }
        } catch (Exception exc) {
            exc.printStackTrace();

            result = "Unknown";
        }

        return result;
    }

    /**
     * Each entry of subcategories holds an array resource id. categoryId selects the array and
     * subCategoryId indexes into it. A missing entry returns -1, which makes the lookup throw, and
     * the result is then "Unknown".
     */
    public static String getCategoryName(@NonNull Context context, int categoryId, int subCategoryId) {
        String result = "";

        try {
            final TypedArray typedArray = context.getResources().obtainTypedArray(R.array.subcategories);

            final int subCatResource = typedArray.getResourceId(categoryId, -1);
            result = context.getResources().getStringArray(subCatResource)[subCategoryId];
        } catch (Exception exc) {
            exc.printStackTrace();

            result = "Unknown";
        }

        return result;
    }
}
