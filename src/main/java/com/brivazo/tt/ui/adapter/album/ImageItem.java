/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.brivazo.tt.ui.adapter.album;

public class ImageItem {
}
