// Stand-in for the game's server, for local runs and tests: in-memory state, catalogue and seed data.
package com.torbedex.stub;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;

/** All server state. Every access happens under the lock held by GameServer. */
final class Store {
    static final ZoneId ZONE = ZoneId.of("Asia/Ho_Chi_Minh");
    static final SecureRandom RND = new SecureRandom();

    static final class Account {
        String uid, uidSite, provider = "phone", providerUserId = "", phone = "", countryCode = "84", password = "";
        String nickname, email = "", photo = "", withdrawRule = "default", affiliateCode, affiliate = "";
        double balance, retain, withdrawLimit, targetWithdrawLimit, exp, turnoverToday;
        int points, verificationStatus, bonus, topup;
        long registerTime = System.currentTimeMillis() / 1000;
        String turnoverDay = "", signInDay = "", shareDay = "";
        boolean newMemberClaimed, betMissionClaimed, firstDepositDone;
        final List<Bank> banks = new ArrayList<>();
        final LinkedHashSet<String> favourites = new LinkedHashSet<>();
        final Set<String> unfinished = new LinkedHashSet<>();
        final Map<String, Double> betsByGame = new HashMap<>();
        final List<Reward> rewards = new ArrayList<>();
        final List<Txn> txns = new ArrayList<>();
        final List<Mail> mails = new ArrayList<>();
        final List<Statement> statements = new ArrayList<>();
        final List<Unclaimed> unclaimed = new ArrayList<>();
        final Set<String> promosUsed = new HashSet<>();
        Otp otp;

        int level() { return (int) Math.min(10, exp / 1000); }
        double ratio() { return level() >= 10 ? 100 : Math.floor(exp % 1000) / 10.0; }
        String fullNumber() { return phone.isEmpty() ? "" : "+" + countryCode + phone; }
        /** Today's bets, reset when the day changes. */
        double todayTurnover() { return today().equals(turnoverDay) ? turnoverToday : 0; }
    }

    static final class Bank { String bankCode, account, branch, holder; }
    static final class Reward {
        String activityNo, activityName, rewardType, rewardName, remark = "", receiveTime = "";
        int receiveNo, activityType, receiveStatus, amount, withdrawalMultiple;
    }
    static final class Txn {
        String applyId, method, transferType, bankCode = "", account = "";
        double amount, charge, bonus; int status = 2; long created = System.currentTimeMillis();
    }
    static final class Mail {
        String groupId, type, title, from, content; double amount; long sendTime = System.currentTimeMillis(), subId; boolean read;
    }
    static final class Statement { String gameCode; double bet, win; long time = System.currentTimeMillis(); }
    static final class Unclaimed { String id; int points, reward; long created = System.currentTimeMillis() / 1000; }
    static final class Otp { String requestId, code, number; long expires; }
    static final class Game {
        final String code, provider, mapping, type, gameId, en, vi, group; final boolean top, fresh; String status = "1";
        Game(String code, String provider, String mapping, String type, String gameId, String en, String vi, String group, boolean top, boolean fresh) {
            this.code = code; this.provider = provider; this.mapping = mapping; this.type = type; this.gameId = gameId;
            this.en = en; this.vi = vi; this.group = group; this.top = top; this.fresh = fresh;
        }
        String optionId() { return provider + "|" + mapping + "|" + type + "|" + gameId; }
    }
    static final class Session { String id, lang, returnUrl; Account acct; Game game; boolean demo; Random rnd; String last = ""; }
    /** A static activity definition; the detail is computed per account in Api. */
    record Activity(String no, int type, String template, int category, String en, String descrip) {}
    record PayMethod(String method, String methodType, String transferType, int min, int max, double charge, String unit, List<Integer> optional) {}

    final Map<String, Account> accounts = new LinkedHashMap<>();   // by uid
    final Map<String, Account> tokens = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, Game> games = new LinkedHashMap<>();
    final List<Activity> activities = new ArrayList<>();
    final List<PayMethod> payMethods = new ArrayList<>();
    final List<String[]> bankList = new ArrayList<>();   // code, short, en, vi
    final List<String[]> targetBanks = new ArrayList<>(); // accountName, accountNumber, bankName, branch
    final long startedAt = System.currentTimeMillis();
    int seq = 1000, uidSeq = 100000, logCount;
    volatile String lastOtpCode = "";

    Store() {
        game("jdb_7001", "JDB", "1", "0", "7001", "Lucky Dragon", "Rồng May Mắn", "SLOTS", true, false);
        game("jdb_7002", "JDB", "1", "0", "7002", "Golden Tiger", "Hổ Vàng", "SLOTS", false, false);
        game("pg_1001", "PG", "2", "0", "1001", "Fruit Party", "Tiệc Trái Cây", "SLOTS", false, true);
        game("pg_1002", "PG", "2", "0", "1002", "Mega Wheel", "Vòng Quay Lớn", "SLOTS", true, true);
        game("cq9_fish", "CQ9", "3", "1", "AT01", "Fish King", "Vua Cá", "FISH", true, false);
        game("cq9_ocean", "CQ9", "3", "1", "AT05", "Ocean Hunter", "Thợ Săn Đại Dương", "FISH", false, false);
        game("evo_bac", "EVO", "4", "2", "BAC1", "Baccarat Live", "Baccarat Trực Tiếp", "LIVE", false, false).status = "0";
        game("evo_roul", "EVO", "4", "2", "ROU1", "Roulette Live", "Roulette Trực Tiếp", "LIVE", false, true);

        activities.add(new Activity("A1001", 1, "Template_sign_in", 1, "Daily sign-in", "Bet 50 today, then claim the day's award (Mon..Sun: 1,2,3,5,8,10,20)."));
        activities.add(new Activity("A1002", 2, "Template_wealthfront_list", 2, "Wealth leaderboard", "Top balances win prizes."));
        activities.add(new Activity("A1005", 5, "Template_first_deposit", 5, "First deposit bonus", "50% on the first deposit of 100 or more (max 300) with the bonus switched on."));
        activities.add(new Activity("A1007", 7, "Template_new_member", 1, "New member gift", "Verify your phone and get 50."));
        activities.add(new Activity("A1008", 8, "Template_share_game", 1, "Share a game", "Share once a day for 10."));
        activities.add(new Activity("A1011", 11, "Template_specify_bets", 1, "Bet mission", "Bet 200 on each listed game for 100 diamonds."));
        activities.add(new Activity("A1016", 16, "Template_time_bomb", 6, "Time bomb", "Deposit 100 or more before the deadline for 20% extra (max 500)."));
        activities.add(new Activity("A1020", 20, "Template_invite_friends", 1, "Invite friends", "Share your affiliate code."));
        activities.add(new Activity("A1091", 91, "Template_diamond_shop", 1, "Diamond shop", "Swap diamonds for cash."));

        payMethods.add(new PayMethod("pt", "manual", "DEPOSIT", 50, 50000, 0, "fixed", List.of(100, 200, 500, 1000)));
        payMethods.add(new PayMethod("vnpay_momo", "qrcode", "DEPOSIT", 20, 10000, 0, "fixed", List.of(50, 100, 200, 500)));
        payMethods.add(new PayMethod("loadcard_card", "loadcard", "DEPOSIT", 10, 5000, 20, "percentage", List.of(10, 20, 50, 100, 200, 500)));
        payMethods.add(new PayMethod("pt", "manual", "WITHDRAW", 100, 20000, 0, "fixed", List.of(200, 500, 1000)));

        bankList.add(new String[]{"VCB", "Vietcombank", "Foreign Trade Bank", "Ngân hàng Ngoại thương"});
        bankList.add(new String[]{"TCB", "Techcombank", "Technological and Commercial Bank", "Ngân hàng Kỹ thương"});
        bankList.add(new String[]{"ACB", "ACB", "Asia Commercial Bank", "Ngân hàng Á Châu"});
        bankList.add(new String[]{"BIDV", "BIDV", "Bank for Investment and Development", "Ngân hàng Đầu tư và Phát triển"});
        bankList.add(new String[]{"MB", "MBBank", "Military Bank", "Ngân hàng Quân đội"});
        targetBanks.add(new String[]{"STUB DEMO CO", "0011001234567", "VCB", "Ha Noi"});
        targetBanks.add(new String[]{"STUB DEMO CO", "19033445566", "TCB", "Ho Chi Minh"});

        Account demo = newAccount("phone", "0912345678", "84", "123456", "DemoPlayer");
        demo.verificationStatus = 1;
        demo.balance = 1000; demo.retain = 25; demo.points = 1500; demo.exp = 2350;
        demo.turnoverDay = today(); demo.turnoverToday = 60;
        demo.betsByGame.put("jdb_7001", 250.0); demo.betsByGame.put("pg_1001", 80.0);
        demo.unfinished.add("cq9_fish");   // an unfinished round: CQ9 games other than cq9_fish answer "unfinished_cq9_fish"
        demo.favourites.add("jdb_7001");
        Bank b = new Bank(); b.bankCode = "VCB"; b.account = "0123456789"; b.branch = "Ha Noi"; b.holder = "NGUYEN VAN DEMO";
        demo.banks.add(b);
        addReward(demo, "A1099", "Manual reward", 99, "CASH", 20, 0, "Welcome back");
        for (String[] s : new String[][]{{"jdb_7001", "10", "25"}, {"pg_1001", "20", "0"}}) {
            Statement st = new Statement(); st.gameCode = s[0]; st.bet = Double.parseDouble(s[1]); st.win = Double.parseDouble(s[2]);
            st.time -= 3_600_000; demo.statements.add(st);
        }
        Account friend = newAccount("phone", "0987654321", "84", "123456", "FriendPlayer");
        friend.verificationStatus = 1; friend.balance = 300;
        friend.affiliateCode = "FRIEND01";
    }

    private Game game(String code, String p, String m, String t, String g, String en, String vi, String grp, boolean top, boolean fresh) {
        Game x = new Game(code, p, m, t, g, en, vi, grp, top, fresh);
        games.put(code, x);
        return x;
    }

    static String today() { return LocalDate.now(ZONE).toString(); }
    String nextId(String prefix) { return prefix + System.currentTimeMillis() % 100000000 + (++seq); }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes]; RND.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** National number without leading zeros or a repeated country code: "+84 0912-345-678" → "912345678". */
    static String normPhone(String phone, String cc) {
        String d = phone == null ? "" : phone.replaceAll("\\D", "");
        if (cc != null && !cc.isEmpty() && d.startsWith(cc) && d.length() > 10) d = d.substring(cc.length());
        return d.replaceFirst("^0+", "");
    }

    Account byPhone(String national) {
        for (Account a : accounts.values()) if (!national.isEmpty() && national.equals(a.phone)) return a;
        return null;
    }

    Account byAffiliateCode(String code) {
        for (Account a : accounts.values()) if (a.affiliateCode.equalsIgnoreCase(code)) return a;
        return null;
    }

    Account newAccount(String provider, String phone, String cc, String password, String nickname) {
        Account a = new Account();
        a.uidSite = String.valueOf(++uidSeq);
        a.uid = "u" + a.uidSite + randomHex(4);
        a.provider = provider;
        a.phone = phone.isEmpty() ? "" : normPhone(phone, cc);
        a.countryCode = cc == null || cc.isEmpty() ? "84" : cc;
        a.password = password;
        a.nickname = nickname;
        a.affiliateCode = "TY" + a.uidSite;
        accounts.put(a.uid, a);
        addReward(a, "A1099", "Sign-up reward", 99, "CASH", 10, 0, "Thanks for joining");
        addReward(a, "A1099", "Daily diamonds", 99, "POINTS", 100, 0, "");
        addMail(a, "SYSTEM", "Welcome, " + nickname, "Your account " + a.uidSite + " is ready. Have fun!", 0);
        addMail(a, "BULLETIN", "Maintenance notice", "Baccarat Live is under maintenance today.", 0);
        addMail(a, "REWARD", "A reward is waiting", "Open the reward list to claim your sign-up reward.", 10);
        return a;
    }

    String issueToken(Account a) {
        String t = randomHex(24);
        tokens.put(t, a);
        return t;
    }

    Reward addReward(Account a, String activityNo, String name, int type, String rewardType, int amount, int multiple, String remark) {
        Reward r = new Reward();
        r.activityNo = activityNo; r.activityName = name; r.rewardName = name; r.activityType = type;
        r.rewardType = rewardType; r.amount = amount; r.withdrawalMultiple = multiple; r.remark = remark;
        r.receiveNo = ++seq;
        a.rewards.add(0, r);
        return r;
    }

    void addMail(Account a, String type, String title, String content, double amount) {
        Mail m = new Mail();
        m.groupId = "G" + (++seq); m.subId = seq; m.type = type; m.title = title; m.from = "System"; m.content = content; m.amount = amount;
        a.mails.add(0, m);
    }

    /** Pending transactions older than settleMs are confirmed; deposits then credit the wallet. */
    void settle(Account a, long settleMs) {
        long now = System.currentTimeMillis();
        for (Txn t : a.txns) {
            if (t.status != 2 || now - t.created < settleMs) continue;
            t.status = 3;
            if (t.transferType.equals("DEPOSIT")) {
                a.balance = round(a.balance + t.amount - t.charge + t.bonus);
                if (t.bonus > 0) { a.withdrawLimit -= t.bonus * 5; a.targetWithdrawLimit = a.withdrawLimit; }
                a.topup++;
                if (t.amount >= 100 && a.registerTime + 3 * 86400 > now / 1000 && a.rewards.stream().noneMatch(r -> r.activityNo.equals("A1016")))
                    addReward(a, "A1016", "Time bomb", 16, "CASH", (int) Math.min(500, t.amount * 0.2), 1, t.applyId);
                addMail(a, "SYSTEM", "Deposit confirmed", "Deposit " + t.applyId + " of " + fmt(t.amount) + " is confirmed.", 0);
            } else {
                addMail(a, "SYSTEM", "Withdrawal paid", "Withdrawal " + t.applyId + " of " + fmt(t.amount) + " was paid to " + t.bankCode + ".", 0);
            }
        }
    }

    static double round(double v) { return Math.round(v * 100) / 100.0; }
    static String fmt(double v) { return String.format(Locale.ROOT, "%.2f", v); }
}
