/*
 * Generic callback through which a list row passes its clicked item to a screen.
 */
package com.jalvavo.tetatekisilang.kuncijawaban.listener;

public interface WordClickListener<T> {
    void onItemClick(T item);
}
