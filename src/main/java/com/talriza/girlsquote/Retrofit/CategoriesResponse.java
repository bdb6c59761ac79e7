/*
 * Gson fills categoryList from the reply's field of that name; it stays null when the reply lacks
 * it.
 */
package com.talriza.girlsquote.Retrofit;

import com.talriza.girlsquote.Model.CategoryModel;

import java.util.List;

/**
 * Reply of CategorysList: {"categoryList": [...]}.
 */
public class CategoriesResponse {
    private List<CategoryModel> categoryList;

    public List<CategoryModel> getCategoryList() {
        return categoryList;
    }
}
