// Part of the stand-in for the app's backend: its whole state, in memory, loaded from seed.json; tests read it directly.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class State
{
    public List<User> users = new ArrayList<User>();
    /** token -> user id; a user may hold several, LOGOUT removes one. */
    public Map<String, Integer> tokens = new HashMap<String, Integer>();
    /** mobile -> the SMS code last sent to it. */
    public Map<String, String> smsCodes = new HashMap<String, String>();
    /** mobiles whose code was verified and not yet used by REGIST or FORGET. */
    public Set<String> verifiedMobiles = new HashSet<String>();

    /** channels and service menus (news channels are the children of pid 3). */
    public List<Menu> menus = new ArrayList<Menu>();
    public List<News> news = new ArrayList<News>();
    /** rolling pictures, by channel. */
    public List<Picture> carousel = new ArrayList<Picture>();
    public List<Picture> splashAds = new ArrayList<Picture>();
    public List<Comment> comments = new ArrayList<Comment>();
    /** news id -> ids of the users who liked it. */
    public Map<Integer, Set<Integer>> likes = new HashMap<Integer, Set<Integer>>();
    public List<Feedback> opinions = new ArrayList<Feedback>();
    public List<Feedback> corrections = new ArrayList<Feedback>();

    public List<ContentItem> contents = new ArrayList<ContentItem>();
    public List<Option> contentTypes = new ArrayList<Option>();
    /** "userId:contentId" -> 1 reached, 2 not reached. */
    public Map<String, Integer> results = new HashMap<String, Integer>();

    /** seed pictures and uploaded files. */
    public List<FileRec> files = new ArrayList<FileRec>();
    public List<Tip> tips = new ArrayList<Tip>();
    public List<Manuscript> manuscripts = new ArrayList<Manuscript>();
    public List<Contact> contacts = new ArrayList<Contact>();
    public List<Note> notes = new ArrayList<Note>();
    public List<Job> jobs = new ArrayList<Job>();
    /** HR option lists: gw, zy (pid = gw id), gzjy, zc, zcqk, zjz, xl. */
    public Map<String, List<Option>> options = new HashMap<String, List<Option>>();

    /** the version code the update check reports. */
    public volatile int latestVersion = 1;
    public int nextId = 1000;

    public static class Rec
    {
        public int id;
    }

    public static class User extends Rec
    {
        public String phone, password, name, companyName = "", companyCode = "", headIcon = "";
        public int vipType;
        public boolean isAdmin;
    }

    public static class Menu extends Rec
    {
        public int pid;
        public String name, picUrl = "";
    }

    /** A picture with its caption (news galleries, manuscripts). */
    public static class Pic
    {
        public int id;
        public String picUrl, text = "";
    }

    public static class News extends Rec
    {
        public int channel;
        public String title, remark = "", source = "", showType = "1", picUrl = "", content = "", time = "";
        public boolean isAD, isTop;
        public List<Pic> pictureList = new ArrayList<Pic>();
    }

    /** A rolling picture or a splash ad; infoId is the news item it opens. */
    public static class Picture extends Rec
    {
        public int channel, infoId;
        public String picUrl, title = "", remark = "", ad = "N";
    }

    public static class Comment extends Rec
    {
        public int contentId, userId, checked;
        public String content = "", time = "";
        public List<Integer> fileIds = new ArrayList<Integer>();
    }

    public static class Feedback extends Rec
    {
        public int userId, contentId;
        public String text, time;
    }

    public static class ContentItem extends Rec
    {
        public int pid, type, remarkType;
        public String content;
        public boolean isSelect;
    }

    public static class Option extends Rec
    {
        public int pid;
        public String name, code = "";
    }

    public static class FileRec extends Rec
    {
        public String url, name = "";
        public int size, userId;
        /** the uploaded bytes; seed files have none and are read from pics/. */
        public transient byte[] data;
    }

    /** A reader's tip: status unused, used (claimed by useUserId) or finished. */
    public static class Tip extends Rec
    {
        public int userId, useUserId, cityId = 3;
        public String userName, phone = "", title, content, adress = "", time = "", status = "unused";
        public List<Integer> fileIds = new ArrayList<Integer>();
    }

    public static class Manuscript extends Rec
    {
        public int userId, channelId;
        public String title = "", isChecked = "N", time = "";
        public boolean isHot, isDrafts;
        public List<Pic> pictureList = new ArrayList<Pic>();
    }

    public static class Contact extends Rec
    {
        public int opUser, cityId = 3;
        public String name, departmentName = "", job = "", sex = "1", phone = "", tel = "", wechat = "", qq = "",
                email = "", address = "", flag = "N";
    }

    /** A note on a contact: isOpen "0" private to opUser, "1" public. */
    public static class Note extends Rec
    {
        public int addressBookId, opUser;
        public String content, isOpen;
    }

    public static class Job extends Rec
    {
        public int userId, gw, zy, gzjy, zc, zcqk, zjz, xl;
        public String age = "", xz = "", rs = "", gzdd = "", endTime = "";
    }

    public int newId()
    {
        return ++nextId;
    }

    public static <T extends Rec> T byId(List<T> list, int id)
    {
        for (T t : list)
        {
            if (t.id == id)
            {
                return t;
            }
        }
        return null;
    }

    public User userByPhone(String phone)
    {
        for (User u : users)
        {
            if (u.phone.equals(phone))
            {
                return u;
            }
        }
        return null;
    }

    public int likeCount(int newsId)
    {
        Set<Integer> s = likes.get(newsId);
        return s == null ? 0 : s.size();
    }

    public int commentCount(int newsId)
    {
        int n = 0;
        for (Comment c : comments)
        {
            if (c.contentId == newsId)
            {
                n++;
            }
        }
        return n;
    }

    public String optionName(String list, int id)
    {
        List<Option> l = options.get(list);
        Option o = l == null ? null : byId(l, id);
        return o == null ? "" : o.name;
    }
}
