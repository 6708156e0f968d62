/*
 * Callback that reports a click to its implementer as an int position.
 */
package com.brivazo.tt.ui.listener;

public interface IAdapterListener {
	public void onClick(int position);
}
