// Stand-in for Mojang Brigadier (not served here): only what this project calls.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

/** A command error; with input, its message ends with the ten characters before the cursor and "<--[HERE]". */
public class CommandSyntaxException extends Exception {
    public static final BuiltInExceptions BUILT_IN_EXCEPTIONS = new BuiltInExceptions();
    private static final int CONTEXT_AMOUNT = 10;
    private final CommandExceptionType type;
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        this(type, message, null, -1);
    }

    public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
        // Stack traces and suppression are always off here, while Brigadier sets both from a
        // static switch that is on by default.
        super(message.getString(), null, false, false);
        this.type = type;
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        String context = getContext();
        return context == null ? message.getString() : message.getString() + " at position " + cursor + ": " + context;
    }

    public Message getRawMessage() {
        return message;
    }

    public String getContext() {
        if (input == null || cursor < 0) {
            return null;
        }
        int shown = Math.min(input.length(), cursor);
        return (shown > CONTEXT_AMOUNT ? "..." : "") + input.substring(Math.max(0, shown - CONTEXT_AMOUNT), shown) + "<--[HERE]";
    }

    public CommandExceptionType getType() {
        return type;
    }

    public String getInput() {
        return input;
    }

    public int getCursor() {
        return cursor;
    }
}
