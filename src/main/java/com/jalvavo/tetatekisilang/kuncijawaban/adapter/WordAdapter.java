/*
 * Turns a list of Clue objects into item_word_row views, highlighting the search keyword in each
 * question and passing row taps to a WordClickListener. The owner calls setWords with the list and
 * a keyword, or null for no highlight. The adapter keeps that list reference instead of copying it
 * and rebinds every row.
 */
package com.jalvavo.tetatekisilang.kuncijawaban.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavo.tetatekisilang.kuncijawaban.R;
import com.jalvavo.tetatekisilang.kuncijawaban.listener.WordClickListener;
import com.jalvavo.tetatekisilang.kuncijawaban.model.Clue;
import com.jalvavo.tetatekisilang.kuncijawaban.util.TextHighlighter;

import java.util.ArrayList;

/**
 * Adapter for showing all words in recyclerview
 */

public class WordAdapter extends RecyclerView.Adapter {

    private ArrayList<Clue> words = new ArrayList<>();
    private WordClickListener<Clue> listener;
    private Context context;
    private String highlightQuery;

    public WordAdapter(Context context, WordClickListener<Clue> listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Stores the list reference as given, so changes the caller makes to it later show up on the
     * next bind.
     */
    public void setWords(ArrayList<Clue> words, String keyword) {

        this.highlightQuery = keyword;
        this.words = words;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so ids move whenever the list contents change.
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWordViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates WordViewHolder, and
        // getItemViewType always returns 0.
        bindWord((WordViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return words.size();
    }


    public WordViewHolder createWordViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_word_row, parent, false);

        return new WordViewHolder(view);
    }

    public void bindWord(WordViewHolder holder, int position) {

        final Clue word = words.get(position);

        // Null means no active search, for example after the input was cleared; the plain question
        // text is shown then.
        if (highlightQuery != null) {
            holder.questionText.setText(TextHighlighter.highlight(word.getSoal(), highlightQuery));
        } else {
            holder.questionText.setText(word.getSoal());
        }

        // A type of "D" in either case shows the mendatar label, and any other value shows
        // menurun.
        if (word.getType().equalsIgnoreCase("D")) {
            holder.typeText.setText(R.string.mendatar);
        } else {
            holder.typeText.setText(R.string.menurun);
        }

        // Formats the clue's level into the tts_no string resource.
        holder.levelText.setText(String.format(context.getString(R.string.tts_no), word.getLevel()));
        // The click listener is set on every bind, so a recycled row always reports the clue
        // currently bound to it.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(word);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Caches the four row views, which are looked up once when the row is inflated.
     */
    static class WordViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout parentLayout;
        private TextView questionText;
        private TextView typeText;
        private TextView levelText;

        WordViewHolder(View itemView) {
            super(itemView);

            parentLayout = (LinearLayout) itemView.findViewById(R.id.ly_parent);
            questionText = (TextView) itemView.findViewById(R.id.txt_question);
            typeText = (TextView) itemView.findViewById(R.id.txt_type);
            levelText = (TextView) itemView.findViewById(R.id.txt_level);
        }
    }
}
