package com.valtalia.reddog.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A red envelope, or a user marker when type is 0 (Gson bean of RedModel and GroupBuyModel replies).
 * money is in yuan, payMoney in fen; pic holds comma-separated image URLs.
 */
public class RedEnvelopeBean {
    private int id;
    private int uid;
    private int type;
    private String avatar;
    private String realName;
    private double lat;
    private double lon;
    private float money;
    private String description;
    private String pic;
    private long createAt;
    private int laveNumber;
    private int numbers;
    private int payMoney;
    private List<ReceiveInfoBean> receiveInfo = new ArrayList<>();
    private List<AdPageEntity> adPageEntities;

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public int getType() {
        return type;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRealName() {
        return realName;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public float getMoney() {
        return money;
    }

    public String getDescription() {
        return description;
    }

    public String getPic() {
        return pic;
    }

    public long getCreateAt() {
        return createAt;
    }

    public int getLaveNumber() {
        return laveNumber;
    }

    public int getNumbers() {
        return numbers;
    }

    public int getPayMoney() {
        return payMoney;
    }

    public List<ReceiveInfoBean> getReceiveInfo() {
        return receiveInfo;
    }

    public List<AdPageEntity> getAdPageEntities() {
        return adPageEntities;
    }

    /** One receiver of the envelope; price in yuan. */
    public static class ReceiveInfoBean {
        private int uid;
        private String bAvatar;
        private String bRealName;
        private float price;
        private long createAt;

        public int getUid() {
            return uid;
        }

        public String getbAvatar() {
            return bAvatar;
        }

        public String getBRealName() {
            return bRealName;
        }

        public float getPrice() {
            return price;
        }

        public long getCreateAt() {
            return createAt;
        }
    }

    /** An advert shown on the envelope page: its image and the page it opens. */
    public static class AdPageEntity {
        private String pic;
        private String url;

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }
    }
}
