/*
 * Holds one category's id, name and image string, read and written through plain getters and
 * setters with no checks.
 */
package com.talriza.girlsquote.Model;

public class CategoryModel {
    /**
     * Read and written through getCategoryId and setCategoryId.
     */
    private int CateogryId;
    private String CategoryName;

    public int getCategoryId() {
        return CateogryId;
    }

    public void setCategoryId(int categoryId) {
        CateogryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    /**
     * Declared after its accessors, this field backs getImage and setImage.
     */
    private String Image;
}
