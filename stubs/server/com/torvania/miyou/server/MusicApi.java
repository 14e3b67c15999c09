// Replacement for the app's own server (not available): songs, authors, play lists, song comments.
package com.torvania.miyou.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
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
        // 播放页：type 1 下载（付 gold 钻石，买过的不再收），2 喜欢 / 取消喜欢
        on("app/putSongInfo", r -> {
            JSONObject u = me(r);
            JSONObject song = t("song").get(r.num("songId"));
            if (song == null) {
                return fail("歌曲不存在");
            }
            int id = song.getIntValue("id");
            if ("2".equals(r.str("type"))) {
                java.util.function.Predicate<JSONObject> mine = l -> l.getIntValue("userId") == r.me() && l.getIntValue("songId") == id;
                if (t("songLike").removeWhere(mine) > 0) {
                    return ok(null, "已取消喜欢");
                }
                t("songLike").add(Store.row("userId", r.me(), "songId", id));
                return ok(null, "已喜欢");
            }
            if (t("songBuy").first(b -> b.getIntValue("userId") == r.me() && b.getIntValue("songId") == id) == null) {
                int gold = (int) Double.parseDouble(r.str("gold", "0"));
                if (u.getIntValue("gold") < gold) {
                    return fail("钻石余额不足");
                }
                u.put("gold", u.getIntValue("gold") - gold);
                t("walletLog").add(Store.row("userId", r.me(), "value", gold, "walletValue", "-" + gold, "content", "下载歌曲", "changeType", 1, "chageTime", Store.now()));
                t("songBuy").add(Store.row("userId", r.me(), "songId", id, "gold", gold));
            }
            return ok(null, "开始下载");
        });
        on("app/findSongAllType", r -> ok(t("songType").all()));
        // DJ 首页：按歌曲类型分段（MusicBean：type、name、list），一次给全；type 大于 0 是加载更多，答 2 没有更多
        on("app/findSongByAll", r -> {
            if (r.num("type", 0) > 0) {
                return fail(2, "没有更多了");
            }
            List<JSONObject> sections = new ArrayList<>();
            for (JSONObject type : t("songType", "t_id").all()) {
                List<JSONObject> list = songs(t("song").where(x -> type.getString("t_id").equals(x.getString("t_song_type"))));
                if (!list.isEmpty()) {
                    sections.add(Store.row("type", type.getIntValue("t_id"), "name", type.getString("t_name"), "list", list));
                }
            }
            return ok(sections);
        });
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
        on("app/findSongLikeComment", r -> ok(Store.row("like", t("songLike").count(l -> l.getIntValue("userId") == r.me() && l.getIntValue("songId") == r.num("songId")),
                "commentNo", t("songComment").count(filter(r, "songId")))));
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
