/*
 * Converts an item stack to text and back: the stack is serialised through Bukkit's object streams
 * and the bytes are wrapped in standard Base64.
 */
package com.zero.itemBounty.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

/**
 * Stores item stacks as Base64 text, the form the storages keep in their YAML files.
 */
public class Base64ItemUtils {

    public static String itemToBase64(ItemStack item) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (BukkitObjectOutputStream out = new BukkitObjectOutputStream(bytes)) {
            out.writeObject(item);
        } catch (IOException e) {
            throw new IllegalStateException("Could not encode " + item, e);
        }
        // The bytes are read only after try-with-resources has closed, and so flushed, the object
        // stream.
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    public static ItemStack itemFromBase64(String data) {
        // Invalid Base64 makes the decoder throw IllegalArgumentException before the stream opens,
        // and the catch below does not handle it. A decoded object that is not an ItemStack fails
        // the cast instead.
        try (BukkitObjectInputStream in = new BukkitObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(data)))) {
            return (ItemStack) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("Could not decode an item", e);
        }
    }
}
