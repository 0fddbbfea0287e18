// Part of the backend stand-in (the app's server, run in-process for the tests and the start command): its in-memory data, seeded from stubs/backend/seed.json.
package com.dalmetor.backend;

import com.dalmetor.util.DesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The seeded records are public lists that handlers read and change; records a part needs beyond
 * them go in table(name). Phones, passwords and SMS codes arrive 3DES-encrypted by the app's
 * DesUtils; the store compares them by encrypting its own plain values the same way (the
 * cipher is deterministic), and keeps a password changed through the app as the cipher it sent.
 */
public final class Store {

    private static final Gson GSON = new Gson();

    public Brand brand;
    public List<Storage> storages = new ArrayList<>();
    public List<Role> roles = new ArrayList<>();
    public List<Staff> staff = new ArrayList<>();
    public Map<String, String> names = new LinkedHashMap<>();
    public Version version;
    public List<Grade> grades = new ArrayList<>();
    public List<Tag> tags = new ArrayList<>();
    public List<Member> members = new ArrayList<>();
    public List<Spu> goods = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();

    private transient JsonObject seed;
    private transient Map<String, Session> sessions;
    private transient Set<String> kickedOut;
    private transient Map<String, SmsCode> smsCodes;
    private transient Map<String, List<Map<String, Object>>> tables;
    private transient long nextId;
    private transient SecureRandom random;

    /**
     * Reads the seed file: the system property backend.seed, else stubs/backend/seed.json under
     * the working directory.
     */
    public static Store load() throws IOException {
        File file = new File(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        JsonObject json = new JsonParser().parse(text).getAsJsonObject();
        Store store = GSON.fromJson(json, Store.class);
        store.seed = json;
        store.sessions = new HashMap<>();
        store.kickedOut = new HashSet<>();
        store.smsCodes = new HashMap<>();
        store.tables = new HashMap<>();
        store.nextId = 900000;
        store.random = new SecureRandom();
        return store;
    }

    /**
     * A seed section that the store does not model itself, parsed as type (null when absent).
     */
    public <T> T seed(String key, Type type) {
        JsonElement element = seed.get(key);
        return element == null ? null : GSON.<T>fromJson(element, type);
    }

    /**
     * The records of a seed array, each an ordered map (none when the array is absent).
     */
    public static List<Map<String, Object>> rows(JsonElement json) {
        List<Map<String, Object>> rows = GSON.fromJson(json, new TypeToken<List<LinkedHashMap<String, Object>>>() {
        }.getType());
        return rows == null ? new ArrayList<>() : rows;
    }

    /**
     * A part's own records, created empty on first use.
     */
    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /**
     * A new unique numeric id.
     */
    public String newId() {
        return String.valueOf(++nextId);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * The app's 3DES form of a plain value (DesUtils.encrypt3Des).
     */
    public static String encrypt(String plain) {
        try {
            return DesUtils.encrypt3Des(plain);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True when sent is plain, or (encoded) the app's encryption of plain.
     */
    public static boolean matches(String plain, String sent, boolean encoded) {
        if (plain == null || sent == null) {
            return false;
        }
        return encoded ? encrypt(plain).equals(sent) : plain.equals(sent);
    }

    /**
     * The brand with this id or company code.
     */
    public Brand brand(String idOrCode) {
        if (brand != null && idOrCode != null && (idOrCode.equals(brand.brandId) || idOrCode.equalsIgnoreCase(brand.companyCode))) {
            return brand;
        }
        return null;
    }

    public Storage storage(String storageId) {
        for (Storage s : storages) {
            if (s.storageId.equals(storageId)) {
                return s;
            }
        }
        return null;
    }

    public Role role(String roleId) {
        for (Role r : roles) {
            if (r.roleId.equals(roleId)) {
                return r;
            }
        }
        return null;
    }

    public Staff staff(String staffId) {
        for (Staff s : staff) {
            if (s.staffId.equals(staffId)) {
                return s;
            }
        }
        return null;
    }

    /**
     * The staff whose mobile phone is phone (encoded: as the app encrypts it).
     */
    public Staff staffByPhone(String phone, boolean encoded) {
        for (Staff s : staff) {
            if (matches(s.mobilePhone, phone, encoded)) {
                return s;
            }
        }
        return null;
    }

    public Member member(String customId) {
        for (Member m : members) {
            if (m.customId.equals(customId)) {
                return m;
            }
        }
        return null;
    }

    public Grade grade(String gradeId) {
        for (Grade g : grades) {
            if (g.gradeId.equals(gradeId)) {
                return g;
            }
        }
        return null;
    }

    public Tag tag(String tagId) {
        for (Tag t : tags) {
            if (t.tagId.equals(tagId)) {
                return t;
            }
        }
        return null;
    }

    public Spu spu(String spuId) {
        for (Spu s : goods) {
            if (s.spuId.equals(spuId)) {
                return s;
            }
        }
        return null;
    }

    public Sku sku(String skuId) {
        for (Spu s : goods) {
            for (Sku k : s.skus) {
                if (k.skuId.equals(skuId)) {
                    return k;
                }
            }
        }
        return null;
    }

    /**
     * The spu holding this sku.
     */
    public Spu spuOf(Sku sku) {
        for (Spu s : goods) {
            if (s.skus.contains(sku)) {
                return s;
            }
        }
        return null;
    }

    public Coupon coupon(String couponId) {
        for (Coupon c : coupons) {
            if (c.couponId.equals(couponId)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Opens a session for staff and returns its key (the app's appkey). A login of the app ends
     * the staff's older sessions: their keys are from now on answered "kickout". A web console
     * login (clientId "web") leaves the app's session alone.
     */
    public String openSession(Staff who, String clientId) {
        for (Session old : new ArrayList<>(sessions.values())) {
            if (old.staffId.equals(who.staffId) && !"web".equals(clientId)) {
                sessions.remove(old.key);
                kickedOut.add(old.key);
            }
        }
        String key = UUID.randomUUID().toString().replace("-", "");
        Session session = new Session();
        session.key = key;
        session.staffId = who.staffId;
        session.clientId = clientId;
        session.loginTime = now();
        sessions.put(key, session);
        return key;
    }

    public Session session(String key) {
        return key == null ? null : sessions.get(key);
    }

    public Staff sessionStaff(String key) {
        Session session = session(key);
        return session == null ? null : staff(session.staffId);
    }

    public void closeSession(String key) {
        if (key != null) {
            sessions.remove(key);
            kickedOut.remove(key);
        }
    }

    /** True when the key's session was ended by a later login of its staff. */
    public boolean kickedOut(String key) {
        return key != null && kickedOut.contains(key);
    }

    /**
     * Issues a new 6-digit code for the phone (valid 10 minutes, one use).
     */
    public String issueSmsCode(String brandId, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        SmsCode sms = new SmsCode();
        sms.code = code;
        sms.expires = System.currentTimeMillis() + 10 * 60 * 1000L;
        smsCodes.put(brandId + "|" + phone, sms);
        return code;
    }

    /**
     * The last code issued to the phone and still unused, or null.
     */
    public String smsCode(String brandId, String phone) {
        SmsCode sms = smsCodes.get(brandId + "|" + phone);
        return sms == null || sms.expires < System.currentTimeMillis() ? null : sms.code;
    }

    /**
     * Checks sent (encoded: as the app encrypts it) against the phone's code, using the code up
     * when it matches.
     */
    public boolean useSmsCode(String brandId, String phone, String sent, boolean encoded) {
        String code = smsCode(brandId, phone);
        if (code != null && matches(code, sent, encoded)) {
            smsCodes.remove(brandId + "|" + phone);
            return true;
        }
        return false;
    }

    public static final class Brand {
        public String brandId;
        public String companyCode;
        public String brandName;
        public String companyName;
        public String brandWechatName;
        public String qrcodePicUrl;
    }

    public static final class Storage {
        public String storageId;
        public String storageName;
        public int storageType;
        public String channelId;
        public String channelName;
        public String channelPath;
        public String address;
        public String phone;
    }

    /**
     * A menu node in the app's EntMenuAtom shape.
     */
    public static final class Menu {
        public String menuId;
        public String menuName;
        public List<Menu> children = new ArrayList<>();
    }

    public static final class Role {
        public String roleId;
        public String roleName;
        public List<Menu> menus = new ArrayList<>();
    }

    public static final class Staff {
        public String staffId;
        public String userId;
        public String jobNumber;
        public String name;
        public String nickName;
        public String mobilePhone;
        /** The seed's plain password, until it is changed through the app. */
        public String password;
        /** The password as the app's cipher once changed through the app. */
        public String passwordCipher;
        public String roleId;
        public String storageId;
        public int sex;
        public String portraitUrl;
        public int opChannelLevel;

        /**
         * True when sent is the app's encryption of this staff's password.
         */
        public boolean passwordIs(String sent) {
            if (passwordCipher != null) {
                return passwordCipher.equals(sent);
            }
            return matches(password, sent, true);
        }
    }

    public static final class Version {
        public int versionNum;
        public String versionNumDisplay;
        public int strategy;
        public String instruction;
        public String url;
        public String fileSize;
    }

    public static final class Grade {
        public String gradeId;
        public String gradeName;
        public int level;
        public double discount;
    }

    public static final class Tag {
        public String tagId;
        public String tagName;
        public String groupName;
        /** "public" (the brand's) or "private" (one staff's). */
        public String type;
        public String staffId;
    }

    public static final class Member {
        public String customId;
        public String name;
        public String mobilePhone;
        public int sex;
        public String birthday;
        public String gradeId;
        public int credit;
        public double balance;
        /** The staff the member belongs to; null while unclaimed. */
        public String staffId;
        public String storageId;
        public List<String> tagIds = new ArrayList<>();
        public String registerDate;
    }

    public static final class Spu {
        public String spuId;
        public String spuCode;
        public String spuName;
        public String categoryName;
        public String brandName;
        public String year;
        public String season;
        public double salePrice;
        public double tagPrice;
        public List<String> pics = new ArrayList<>();
        public List<Sku> skus = new ArrayList<>();
    }

    public static final class Sku {
        public String skuId;
        public String barcode;
        public String color;
        public String size;
        public double salePrice;
        public double tagPrice;
        /** Units on hand by storageId. */
        public Map<String, Integer> stock = new LinkedHashMap<>();
    }

    public static final class Coupon {
        public String couponId;
        public String couponName;
        /** 1 cash off, 2 discount. */
        public int couponType;
        public double faceValue;
        public double threshold;
        public String beginDate;
        public String endDate;
        public int total;
        public int remaining;
    }

    public static final class Session {
        public String key;
        public String staffId;
        public String clientId;
        public String loginTime;
    }

    private static final class SmsCode {
        String code;
        long expires;
    }
}
