/*
 * Gson model of the reply asked for before a service is migrated. Its title and message stay null
 * if missing.
 */
package consumer.app.co.za.rain.models.service;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the migration check; only an explicit canMigrate false blocks migrating.
 */
public class MigrationsCheck {

    /**
     * Because Gson goes through the implicit constructor, true survives whenever the reply leaves
     * this key out.
     */
    @SerializedName("canMigrate")
    public boolean canMigrate = true;

    @SerializedName("title")
    public String title;

    @SerializedName("message")
    public String message;
}
