/*
 * One instance per loaded ad. alli is fixed at construction, while materials starts as an empty
 * list and is replaced whole by setMaterials.
 */
package com.draralio.sdk.ylad.entity;

import java.util.ArrayList;

/**
 * The ad a request produced: its network code and, for native ads, the materials (title, icon,
 * subtitle) the adapter read from the network's response.
 */
public class YLAdEntity {

    private final int alli;
    private ArrayList<Material> materials = new ArrayList<>();

    public YLAdEntity(int alli) {
        this.alli = alli;
    }

    public int getAlli() {
        return alli;
    }

    /**
     * Stores the given list reference rather than a copy, so later changes by the caller show
     * here; passing null drops the empty default.
     */
    public void setMaterials(ArrayList<Material> materials) {
        this.materials = materials;
    }

    public static class Material {
        private String title;
        private String icon;
        private String subTitle;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }
}
