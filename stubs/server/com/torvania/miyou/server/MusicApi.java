// Replacement for the app's own server (not available): songs, authors, play lists, song comments.
package com.torvania.miyou.server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 音乐：歌曲（上传者即作者）、分类、播放列表、歌曲评论、分享地址。
 */
final class MusicApi extends Api {

    MusicApi(AppServer s) {
        super(s);
    }

    @Override
    void register() {
        on("app/putSongInfo", r -> {
            me(r);
            JSONObject song = t("song").get(r.num("songId"));
            if (song == null) {
                return fail("歌曲不存在");
            }
            if (song.getIntValue("t_userId") != r.me()) {
                return fail("只能修改自己的歌曲");
            }
            song.put("gold", r.num("gold"));
            song.put("t_song_type", r.str("type", song.getString("t_song_type")));
            return ok(null, "修改成功");
        });
        on("app/findSongAllType", r -> ok(t("songType").all()));
        on("app/findSongByAll", r -> ok(pageBean(songs(t("song").all()), r)));
        on("app/findSongByType", r -> ok(pageBean(songs(t("song").where(filter(r, "t_song_type=type"))), r)));
        on("app/findSongByName", r -> ok(pageBean(songs(t("song").where(s -> String.valueOf(s.getString("t_song_name")).contains(r.str("name")))), r)));
        on("app/findAuthorList", r -> ok(pageBean(songs(t("song").where(filter(r, "t_userId=authorId"))), r)));
        on("app/findSongUser", r -> ok(pageBean(map(t("user").where(u -> t("song").count(Table.eq("t_userId", u.getIntValue("t_id"))) > 0),
                u -> author(u.getIntValue("t_id"))), r)));
        on("app/findAuthorInfo", r -> {
            JSONObject a = author(r.num("userId"));
            return a.isEmpty() ? fail("用户不存在") : ok(a);
        });
        on("app/addSongPlay", r -> {
            JSONObject song = t("song").get(r.num("songId"));
            if (song == null) {
                return fail("歌曲不存在");
            }
            if (t("songPlay").first(p -> p.getIntValue("userId") == r.me() && p.getIntValue("songId") == song.getIntValue("id")) == null) {
                t("songPlay", "playId").add(Store.row("userId", r.me(), "songId", song.getIntValue("id")));
            }
            song.put("popularity", song.getIntValue("popularity") + 1);
            return ok(null, "已加入播放列表");
        });
        del("app/delSongPlay", "songPlay", "playId", "playId", "userId");
        on("app/findMySongPlay", r -> {
            List<JSONObject> list = map(t("songPlay").where(Table.eq("userId", r.me())), p -> {
                JSONObject v = new JSONObject(true);
                JSONObject s = t("song").get(p.getIntValue("songId"));
                if (s != null) v.putAll(songs(List.of(s)).get(0));
                v.put("playId", p.getIntValue("id"));
                return v;
            });
            return ok(pageBean(list, r));
        });
        on("app/addSongComment", r -> {
            if (t("song").get(r.num("songId")) == null) {
                return fail("歌曲不存在");
            }
            if (!r.has("comment")) {
                return fail("评论内容不能为空");
            }
            JSONObject c = t("songComment").add(Store.row("songId", r.num("songId"), "userId", r.me(), "t_comment", r.str("comment"),
                    "t_createtime", Store.nowMillis()));
            return ok(withUser(c, "userId"), "评论成功");
        });
        on("app/findSongComment", r -> ok(pageBean(withUsers(t("songComment").where(filter(r, "songId")), "userId"), r)));
        on("app/findSongLikeComment", r -> ok(withUsers(t("songComment").where(filter(r, "songId")), "userId")));
        on("app/getShareSongUrl", r -> {
            if (t("song").get(r.num("songId")) == null) {
                return fail("歌曲不存在");
            }
            return ok("http://" + (r.host == null ? "127.0.0.1:" + r.port : r.host) + "/chat_app/share/song?songId=" + r.num("songId"));
        });
    }

    private List<JSONObject> songs(List<JSONObject> rows) {
        return map(rows, s -> {
            JSONObject v = withUser(s, "t_userId");
            v.put("t_id", s.getIntValue("id"));
            return v;
        });
    }

    private JSONObject author(int userId) {
        JSONObject u = user(userId);
        if (u == null) {
            return new JSONObject();
        }
        JSONObject v = userView(u);
        v.put("songCount", t("song").count(Table.eq("t_userId", userId)));
        return v;
    }
}
