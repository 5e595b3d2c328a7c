/*
 * Declares the callbacks the chapter-selection screen receives: the chapter list, the whole state
 * map or one row of it, and a summary of count, paid count, price and size.
 */
package com.dordefen.gentlyread.download;

import com.dordefen.configs.model.ChapterList;

import java.util.HashMap;
import java.util.List;

public interface ISelectDownloadView extends IBaseView {

    void showChapters(List<ChapterList> chapters);

    void updateChapterStates(HashMap chapterStates);

    void updateChapterStateAt(HashMap chapterStates, int position);

    void updateSelectionInfo(int selectedCount, int paidCount, int totalPrice, String totalSize);

}
