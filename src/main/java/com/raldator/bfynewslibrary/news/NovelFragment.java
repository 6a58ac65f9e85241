/*
 * Shows a web view that opens a book store page each time the view is created, and can scroll that
 * page back to the top.
 */
package com.raldator.bfynewslibrary.news;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.raldator.bfynewslibrary.R;
import com.raldator.bfynewslibrary.news.util.MyYmWebView;

public class NovelFragment extends Fragment {
    private MyYmWebView wv;
    private Context context;

    public NovelFragment() {
    }

    public NovelFragment(Context context) {
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_novel, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wv = view.findViewById(R.id.ym_web);
        // Runs on every view creation, so a recreated view loads the book store page again.
        wv.openBookStore();
    }

    /**
     * Call only after onViewCreated, since wv is set there; scrolls the web view back to its
     * top-left corner.
     */
    public void gotoTop() {
        wv.scrollTo(0, 0);
    }
}
