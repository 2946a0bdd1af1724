/*
 * Models the remote configuration JSON as read through Gson, with field initializers acting as
 * defaults for keys absent from the JSON. Each getter for a section object returns a new default
 * instance when the field is null, so callers get no null, though changes to such an instance are
 * not kept between calls. AdIds holds per-network app and ad unit IDs, where an empty string means
 * unset. Features holds placement switches, Settings holds counts and a cooldown, and the
 * remaining sections hold prompt text and switches.
 */
package com.selraria.sudachiemulator.data;

import com.google.gson.annotations.SerializedName;

/**
 * Model for the remote configuration JSON.
 *
 * <p>Ad placement keys absent from the JSON are off.
 * {@code magma_enabled} defaults to {@code true} and {@code ad_network}
 * to {@code "admob"}.
 */
public class RemoteConfig {

    // ── Top-level non-ad fields ───────────────────────────────────────────────

    /** Whether the Magma backend is active. Defaults to {@code true}. */
    @SerializedName("magma_enabled")
    private boolean magmaEnabled = true;

    /** Base URL for the Magma server. */
    @SerializedName("magma_base_url")
    private String magmaBaseUrl = "http://media-server.example";

    /**
     * Initialized so a config lacking ad_ids still yields empty IDs; getAdIds also covers an
     * explicit null.
     */
    @SerializedName("ad_ids") private AdIds adIds = new AdIds();

    /**
     * No initializer, so this field and the next three are null when their key is absent, and
     * their getters supply defaults.
     */
    @SerializedName("maintenance") private Maintenance maintenance;
    @SerializedName("update") private Update update;
    @SerializedName("telegram") private Telegram telegram;
    @SerializedName("review") private Review review;

    /**
     * The JSON key is ad_placements even though the field is named features.
     */
    @SerializedName("ad_placements") private Features features = new Features();

    @SerializedName("settings") private Settings settings = new Settings();

    /**
     * getAdNetwork also maps an empty string to admob, e.g. an ad_network value of "" reads as
     * admob.
     */
    @SerializedName("ad_network") private String adNetwork = "admob";

    // ── Getters ───────────────────────────────────────────────────────────────

    public final AdIds getAdIds() { return adIds != null ? adIds : new AdIds(); }
    /**
     * A missing section gives a new object on each call, so two calls return different instances.
     */
    public final Maintenance getMaintenance() { return maintenance != null ? maintenance : new Maintenance(); }
    public final Update getUpdate() { return update != null ? update : new Update(); }
    public final Telegram getTelegram() { return telegram != null ? telegram : new Telegram(); }
    public final Review getReview() { return review != null ? review : new Review(); }
    public final Features getFeatures() { return features != null ? features : new Features(); }
    public final Settings getSettings() { return settings != null ? settings : new Settings(); }

    public final boolean isMagmaEnabled() { return magmaEnabled; }
    public final String getAdNetwork() { return (adNetwork != null && !adNetwork.isEmpty()) ? adNetwork : "admob"; }

    // ── Nested models ─────────────────────────────────────────────────────────

    public static class AdIds {
        /**
         * An empty string means the ID is unset; the initializers keep IDs non-null when their
         * keys are absent.
         */
        @SerializedName("admob_app_open") public String admobAppOpen = "";
        @SerializedName("admob_native") public String admobNative = "";
        @SerializedName("admob_interstitial") public String admobInterstitial = "";

        @SerializedName("facebook_app_open") public String facebookAppOpen = "";
        @SerializedName("facebook_native") public String facebookNative = "";
        @SerializedName("facebook_interstitial") public String facebookInterstitial = "";

        /**
         * PangleInitHelper.init logs a warning and skips SDK start when this is null or empty.
         */
        @SerializedName("pangle_app_id") public String pangleAppId = "";
        @SerializedName("pangle_app_open") public String pangleAppOpen = "";
        @SerializedName("pangle_native") public String pangleNative = "";
        @SerializedName("pangle_interstitial") public String pangleInterstitial = "";

        @SerializedName("admob_banner") public String admobBanner = "";
        @SerializedName("facebook_banner") public String facebookBanner = "";
        @SerializedName("pangle_banner") public String pangleBanner = "";

        /**
         * LevelPlayManager.init skips SDK start when this is null or empty, and loadInterstitial
         * skips loading when the interstitial unit below is null or empty.
         */
        @SerializedName("levelplay_app_key") public String levelplayAppKey = "";
        @SerializedName("levelplay_interstitial_ad_unit") public String levelplayInterstitialAdUnit = "";
        @SerializedName("levelplay_banner_ad_unit") public String levelplayBannerAdUnit = "";
        @SerializedName("levelplay_native_ad_unit") public String levelplayNativeAdUnit = "";

        @SerializedName("admob_rewarded") public String admobRewarded = "";

        @SerializedName("facebook_rewarded") public String facebookRewarded = "";
    }

    public static class Maintenance {
        /**
         * Maintenance, Update and Telegram are off by default, so a missing section reads as
         * disabled.
         */
        @SerializedName("enabled") public boolean enabled = false;
        @SerializedName("title") public String title = "Scheduled Maintenance";
        @SerializedName("message") public String message = "We're updating our servers. Please try again later.";
        @SerializedName("show_retry") public boolean showRetry = true;
    }

    public static class Update {
        @SerializedName("enabled") public boolean enabled = false;
        @SerializedName("title") public String title = "New Version Available";
        @SerializedName("message") public String message = "Please download our new app to continue.";
        @SerializedName("new_package_name") public String newPackageName = "";
    }

    public static class Telegram {
        @SerializedName("enabled") public boolean enabled = false;
        @SerializedName("title") public String title = "Join our Community";
        @SerializedName("message") public String message = "Get updates and support on our Telegram channel!";
        @SerializedName("channel_url") public String channelUrl = "";
        /**
         * Counts and day spans are plain ints with no range check here; any parsed value is kept
         * as given.
         */
        @SerializedName("min_opens_before_prompt") public int minOpensBeforePrompt = 3;
        @SerializedName("days_between_prompts") public int daysBetweenPrompts = 3;
    }

    public static class Review {
        /**
         * Review prompts default to on, unlike Maintenance, Update and Telegram.
         */
        @SerializedName("enabled") public boolean enabled = true;
        @SerializedName("min_opens_before_prompt") public int minOpensBeforePrompt = 5;
        @SerializedName("days_between_prompts") public int daysBetweenPrompts = 7;
        /**
         * An empty string is the unset default here, as in AdIds.
         */
        @SerializedName("play_store_id") public String playStoreId = "";
    }

    /**
     * Ad placement toggles.
     * All default to {@code false} — absent from JSON means off.
     */
    public static class Features {
        // App Open
        @SerializedName("app_open") public boolean adOnAppOpen = false;
        @SerializedName("app_open_cold_start") public boolean adOnAppOpenColdStart = false;
        // Interstitials
        @SerializedName("game_launch_interstitial") public boolean adOnChannelClick = false;
        /**
         * As with game_launch_interstitial setting adOnChannelClick just above, Gson matches the
         * quoted key rather than the field name, so renaming a field leaves parsing unchanged.
         */
        @SerializedName("game_launch_rewarded") public boolean adOnRewarded = false;
        @SerializedName("bottom_menu_tab") public boolean adOnVodTab = false;
        // Native
        @SerializedName("games_native") public boolean adOnHomeNative = false;
        // Banner
        @SerializedName("games_banner") public boolean adOnHomeBanner = false;
        // Onboarding screen ads
        @SerializedName("onboarding_interstitial") public boolean adOnboardingInterstitial = false;
        /**
         * Onboarding switches are separate from the general interstitial and native switches.
         */
        @SerializedName("onboarding_native") public boolean adOnboardingNative = false;
        // Settings & Folder interstitials
        @SerializedName("settings_interstitial") public boolean adOnSettingsOpen = false;
        @SerializedName("folder_interstitial") public boolean adOnFolderOpen = false;
    }

    /**
     * Numeric runtime settings.
     */
    public static class Settings {
        /** Interstitial cooldown in seconds (0 = no cooldown). */
        @SerializedName("interstitial_cooldown_seconds") public int interstitialCooldownSeconds = 0;

        /** Show an interstitial every Nth time. */
        @SerializedName("interstitial_every_n") public int interstitialEveryN = 0;

        /** Show an onboarding interstitial every Nth time. */
        @SerializedName("onboarding_interstitial_every_n") public int onboardingInterstitialEveryN = 1;
    }
}
