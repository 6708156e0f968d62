/*
 * Describes one display item: a group, an image given as a resource id or a string, a title and
 * subtitle, a count, background and sign drawables, and a clickable flag. Field initializers give
 * every new instance the default background and sign resources, and set clickable to true, before
 * any constructor body runs. The constructors differ only in which of the remaining fields they
 * fill.
 */
package com.brivazo.tt.ui.model;

import com.brivazo.tt.R;

public class TaData {

    public static final int     NONE_BG_RESID       = 0;

    /**
     * Drawable resource ids from the generated R class. They seed bgResid and sginResid, so an
     * item keeps these unless a constructor or setter replaces them.
     */
    public static final int     DEFAULT_BG_RESID    = R.drawable.dynamicbg_null;
    public static final int     DEFAULT_SGIN_RESID  = R.drawable.tt_default_arrow_right;

    /**
     * Ints a constructor leaves unset stay 0, and Strings stay null. For example, only the
     * five-argument constructor with dataId assigns dataId, so every other constructor yields 0.
     */
    private int                 groupId;
    private int                 dataId;
    private String              img;
    private int                 imgResId;
    private String              title;
    private String              subtitle;
    private String              group;
    private int                 qty;
    private int                 bgResid             = DEFAULT_BG_RESID;
    private String              bguri;
    private int                 sginResid            = DEFAULT_SGIN_RESID;
    private String              sginUri;
    private boolean             clickable          = true;

    public TaData() {
    }

    /**
     * The only constructor that sets dataId. Subtitle, group and qty keep their defaults.
     */
    public TaData(int groupId, int dataId, int imgResId, String img, String title) {
        super();
        this.groupId = groupId;
        this.dataId = dataId;
        this.imgResId = imgResId;
        this.img = img;
        this.title = title;
    }

    /**
     * Sets clickable from the argument, overriding the true from the field initializer. Background
     * and sign keep their defaults.
     */
    public TaData(int groupId, int imgResId, String img, String title, String subtitle, int qty,
            boolean clickable) {
        super();
        this.groupId = groupId;
        this.imgResId = imgResId;
        this.img = img;
        this.title = title;
        this.subtitle = subtitle;
        this.qty = qty;
        this.clickable = clickable;
    }

    /**
     * The explicit assignments give bgResid, bguri and sginResid the same values their
     * initializers already set. The result therefore matches an item from the seven-argument
     * constructor with qty 0.
     */
    public TaData(int groupId, int imgResId, String img, String title, String subtitle,
            boolean clickable) {
        super();
        this.groupId = groupId;
        this.title = title;
        this.subtitle = subtitle;
        this.img = img;
        this.imgResId = imgResId;
        setClickable(clickable);
        bgResid = DEFAULT_BG_RESID;
        bguri = null;
        sginResid = DEFAULT_SGIN_RESID;
    }

    public TaData(int groupId, int imgResId, String img, String title) {
        super();
        this.groupId = groupId;
        this.imgResId = imgResId;
        this.img = img;
        this.title = title;
    }

    /**
     * The only constructor able to replace the background and sign resources. The sign pair comes
     * before the background pair in the parameter list, the reverse of the field order. Passing 0
     * stores 0 rather than the default.
     */
    public TaData(int groupId, String group, int imgResId, String img, String title,
            String subtitle, int qty, int sginResid, String sginUri, int bgResid, String bguri) {
        super();
        this.groupId = groupId;
        this.group = group;
        this.imgResId = imgResId;
        this.img = img;
        this.title = title;
        this.subtitle = subtitle;
        this.qty = qty;
        this.sginUri = sginUri;
        this.bgResid = bgResid;
        this.bguri = bguri;
        this.sginResid = sginResid;
    }

    /**
     * Like the eleven-argument form, but keeps the default sign and background resources. Its
     * resets repeat the initializer values.
     */
    public TaData(int groupId, String group, int imgResId, String img, String title,
            String subtitle, int qty, String sginUri) {
        super();
        this.group = group;
        this.groupId = groupId;
        this.img = img;
        this.title = title;
        this.subtitle = subtitle;
        this.imgResId = imgResId;
        this.qty = qty;
        this.sginUri = sginUri;
        bgResid = DEFAULT_BG_RESID;
        bguri = null;
        sginResid = DEFAULT_SGIN_RESID;
    }

    /**
     * Group-plus-title item. Everything else keeps its initializer default, so it stays clickable.
     */
    public TaData(int groupId, String title) {
        super();
        this.groupId = groupId;
        this.title = title;

    }

    /**
     * Text-only item with no image fields. Clickable comes from the argument, while background and
     * sign are reset to their defaults.
     */
    public TaData(int groupId, String title, String subtitle, boolean clickable) {
        super();
        this.groupId = groupId;
        this.title = title;
        this.subtitle = subtitle;
        setClickable(clickable);
        bgResid = DEFAULT_BG_RESID;
        bguri = null;
        sginResid = DEFAULT_SGIN_RESID;
    }

    public TaData(String title) {
        super();
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    /**
     * Reads and writes sginUri. The sign resource id is reached through getSginid and setSginid
     * instead.
     */
    public String getSgin() {
        return sginUri;
    }

    public void setSgin(String sgin) {
        this.sginUri = sgin;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getBgResid() {
        return bgResid;
    }

    public void setBgResid(int bgResid) {
        this.bgResid = bgResid;
    }

    public String getBguri() {
        return bguri;
    }

    public void setBguri(String bguri) {
        this.bguri = bguri;
    }

    /**
     * Returns sginResid, the sign drawable id, not the string held by getSgin.
     */
    public int getSginid() {
        return sginResid;
    }

    public void setSginid(int sginid) {
        this.sginResid = sginid;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

}
