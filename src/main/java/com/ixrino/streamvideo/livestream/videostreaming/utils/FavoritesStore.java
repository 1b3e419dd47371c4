/*
 * Stores saved search keys, channels, videos, games and categories as JSON arrays in the private
 * "settings" SharedPreferences file, with one string per kind. Each kind follows the same cycle: a
 * get method parses the whole array into a mutable list, an add or remove method edits that list
 * in memory, and a save method serialises it back, replacing the old string. Nothing is cached, so
 * every call rereads preferences. The add and remove methods rely on get and save sharing the same
 * key.
 */
package com.ixrino.streamvideo.livestream.videostreaming.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixrino.streamvideo.livestream.videostreaming.models.Category;
import com.ixrino.streamvideo.livestream.videostreaming.models.Game;
import com.ixrino.streamvideo.livestream.videostreaming.models.KeySearch;
import com.ixrino.streamvideo.livestream.videostreaming.models.channels.ItemChannel;
import com.ixrino.streamvideo.livestream.videostreaming.models.videos.ItemVideo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FavoritesStore {
    /**
     * Each constant names one preference entry in the shared "settings" file, so a kind's get,
     * add, remove and save methods must all use the same constant.
     */
    private static final String KEY_DATA = "KEY_DATA";
    private static final String CHANNEL_DATA = "CHANNEL_DATA";
    private static final String VIDEO_DATA = "VIDEO_DATA";
    private static final String GAME_DATA = "GAME_DATA";
    private static final String CATEGORY_DATA = "CATEGORY_DATA";

    /**
     * Returns null when the key was never written, but returns an empty list when an empty list
     * was saved, so callers must handle both cases.
     */
    public ArrayList<KeySearch> getKeySearches(Context context) {
        SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        if (!sp.contains(KEY_DATA)) {
            return null;
        }
        // Arrays.asList yields a fixed-size list, so it is copied into an ArrayList to let the add
        // and remove methods insert and delete entries.
        List<KeySearch> list = Arrays.asList(new Gson().fromJson(sp.getString(KEY_DATA, null), KeySearch[].class));
        return new ArrayList<>(list);
    }

    /**
     * Matches on the key string alone. A new key is put at index 0, so the list stays newest
     * first. For example, stored [b, a] plus c gives [c, b, a], while adding a again leaves [b, a]
     * as it is.
     */
    public void addKeySearch(Context context, KeySearch keySearch) {
        List<KeySearch> list = getKeySearches(context);
        if (list != null) {
            int matches = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getKey().equals(keySearch.getKey())) {
                    matches++;
                }
            }
            // An existing match returns without saving, so a repeated entry is not moved to the
            // front.
            if (matches != 0) {
                return;
            }
            list.add(0, keySearch);
        } else {
            // The first entry ever creates the list, and the save below then creates the
            // preference key.
            list = new ArrayList<>();
            list.add(keySearch);
        }
        saveKeySearches(context, list);
    }

    public ArrayList<Category> getCategories(Context context) {
        SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        if (!sp.contains(CATEGORY_DATA)) {
            return null;
        }
        List<Category> list = Arrays.asList(new Gson().fromJson(sp.getString(CATEGORY_DATA, null), Category[].class));
        return new ArrayList<>(list);
    }

    /**
     * Replaces the whole stored array with the given list. commit writes synchronously, so a
     * following get sees the new data.
     */
    public void saveCategories(Context context, List<Category> favorites) {
        SharedPreferences.Editor editor = context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        editor.putString(CATEGORY_DATA, new Gson().toJson(favorites));
        editor.commit();
    }

    /**
     * Parses the same way as getKeySearches, returning null when CHANNEL_DATA was never written.
     */
    public ArrayList<ItemChannel> getChannels(Context context) {
        SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        if (!sp.contains(CHANNEL_DATA)) {
            return null;
        }
        List<ItemChannel> list = Arrays.asList(new Gson().fromJson(sp.getString(CHANNEL_DATA, null), ItemChannel[].class));
        return new ArrayList<>(list);
    }

    /**
     * Identifies channels by their snippet's channel id. A new channel goes first, and a known id
     * returns without writing anything.
     */
    public void addChannel(Context context, ItemChannel itemChannel) {
        List<ItemChannel> list = getChannels(context);
        if (list != null) {
            int matches = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSnippet().getChannelId().equals(itemChannel.getSnippet().getChannelId())) {
                    matches++;
                }
            }
            if (matches != 0) {
                return;
            }
            list.add(0, itemChannel);
        } else {
            list = new ArrayList<>();
            list.add(itemChannel);
        }
        saveChannels(context, list);
    }

    public void saveChannels(Context context, List<ItemChannel> favorites) {
        SharedPreferences.Editor editor = context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        editor.putString(CHANNEL_DATA, new Gson().toJson(favorites));
        editor.commit();
    }

    public ArrayList<ItemVideo> getVideos(Context context) {
        SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        if (!sp.contains(VIDEO_DATA)) {
            return null;
        }
        List<ItemVideo> list = Arrays.asList(new Gson().fromJson(sp.getString(VIDEO_DATA, null), ItemVideo[].class));
        return new ArrayList<>(list);
    }

    public void saveVideos(Context context, List<ItemVideo> favorites) {
        SharedPreferences.Editor editor = context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        editor.putString(VIDEO_DATA, new Gson().toJson(favorites));
        editor.commit();
    }

    /**
     * Identifies videos by their id's video id. A new video goes first, and a known one is left in
     * place.
     */
    public void addVideo(Context context, ItemVideo itemVideo) {
        List<ItemVideo> list = getVideos(context);
        if (list != null) {
            int matches = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().getVideoId().equals(itemVideo.getId().getVideoId())) {
                    matches++;
                }
            }
            if (matches != 0) {
                return;
            }
            list.add(0, itemVideo);
        } else {
            list = new ArrayList<>();
            list.add(itemVideo);
        }
        saveVideos(context, list);
    }

    public ArrayList<Game> getGames(Context context) {
        SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        if (!sp.contains(GAME_DATA)) {
            return null;
        }
        List<Game> list = Arrays.asList(new Gson().fromJson(sp.getString(GAME_DATA, null), Game[].class));
        return new ArrayList<>(list);
    }

    public void saveGames(Context context, List<Game> favorites) {
        SharedPreferences.Editor editor = context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        editor.putString(GAME_DATA, new Gson().toJson(favorites));
        editor.commit();
    }

    /**
     * Identifies games by name. A new game is prepended, and a known name causes no write.
     */
    public void addGame(Context context, Game game) {
        List<Game> list = getGames(context);
        if (list != null) {
            int matches = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals(game.getName())) {
                    matches++;
                }
            }
            if (matches != 0) {
                return;
            }
            list.add(0, game);
        } else {
            list = new ArrayList<>();
            list.add(game);
        }
        saveGames(context, list);
    }

    /**
     * Identifies categories by genre name. The new entry goes to index 0, and a known name causes
     * no write.
     */
    public void addCategory(Context context, Category category) {
        List<Category> list = getCategories(context);
        if (list != null) {
            int matches = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getNameGenres().equals(category.getNameGenres())) {
                    matches++;
                }
            }
            if (matches != 0) {
                return;
            }
            list.add(0, category);
        } else {
            list = new ArrayList<>();
            list.add(category);
        }
        saveCategories(context, list);
    }

    /**
     * Compares by key string and does nothing at all when no list was ever stored.
     */
    public void removeKeySearch(Context context, KeySearch keySearch) {
        ArrayList<KeySearch> list = getKeySearches(context);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (keySearch.getKey().equals(list.get(i).getKey())) {
                    list.remove(i);
                }
            }
            // The list is written back even when no entry matched, which leaves the stored string
            // unchanged apart from reserialisation.
            saveKeySearches(context, list);
        }
    }

    public void saveKeySearches(Context context, List<KeySearch> favorites) {
        SharedPreferences.Editor editor = context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        editor.putString(KEY_DATA, new Gson().toJson(favorites));
        editor.commit();
    }

    /**
     * Matches on genre name and saves the edited list, or does nothing if no category list exists.
     */
    public void removeCategory(Context context, Category category) {
        ArrayList<Category> list = getCategories(context);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getNameGenres().equals(category.getNameGenres())) {
                    list.remove(i);
                }
            }
            saveCategories(context, list);
        }
    }

    /**
     * Matches on game name and saves the result, or does nothing when GAME_DATA is absent.
     */
    public void removeGame(Context context, Game game) {
        ArrayList<Game> list = getGames(context);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals(game.getName())) {
                    list.remove(i);
                }
            }
            saveGames(context, list);
        }
    }

    /**
     * Matches on video id and saves the result, or does nothing when VIDEO_DATA is absent.
     */
    public void removeVideo(Context context, ItemVideo itemVideo) {
        ArrayList<ItemVideo> list = getVideos(context);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().getVideoId().equals(itemVideo.getId().getVideoId())) {
                    list.remove(i);
                }
            }
            saveVideos(context, list);
        }
    }

    /**
     * Matches on snippet channel id and saves the result, or does nothing when CHANNEL_DATA is
     * absent.
     */
    public void removeChannel(Context context, ItemChannel itemChannel) {
        ArrayList<ItemChannel> list = getChannels(context);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSnippet().getChannelId().equals(itemChannel.getSnippet().getChannelId())) {
                    list.remove(i);
                }
            }
            saveChannels(context, list);
        }
    }
}
