/*
 * Sets the inherited categoryId and query in the constructor, then adds a three-column grid of
 * games built from Data after the base views are set up. Tap handling comes from the navigator the
 * base class holds.
 */
package com.ixrino.streamvideo.livestream.videostreaming.fragment2;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrino.streamvideo.livestream.videostreaming.adapter.GameAdapter;
import com.ixrino.streamvideo.livestream.videostreaming.R;
import com.ixrino.streamvideo.livestream.videostreaming.models.Data;
import com.ixrino.streamvideo.livestream.videostreaming.models.Game;
import com.ixrino.streamvideo.livestream.videostreaming.sport.SportTopLiveFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Top Games tab: the games of Data in a grid, a tap going to onGameSelected, with the live gaming
 * videos below them.
 */
public class TopGamesFragment extends SportTopLiveFragment {

    public TopGamesFragment() {
        categoryId = "20";
        query = "game";
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        List<Game> games = new ArrayList<>();
        // URL_IMAGE is read at the same index, so it must have at least as many entries as NAME.
        for (int i = 0; i < Data.NAME.length; i++) {
            games.add(new Game(Data.NAME[i], Data.URL_IMAGE[i]));
        }
        GameAdapter gameAdapter = new GameAdapter(getContext(), games);
        // The adapter receives navigator's current value, so the navigator must be set before
        // initViews for taps to go anywhere.
        gameAdapter.setListener(navigator);
        RecyclerView gamesRecycler = view.findViewById(R.id.rcv_fragment_gaming_top_game);
        gamesRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        gamesRecycler.setAdapter(gameAdapter);
    }
}
