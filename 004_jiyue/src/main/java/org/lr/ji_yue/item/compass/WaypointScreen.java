/*
 * Shows a paged list of the waypoints stored on a compass item stack and lets the player select
 * one, then rename it, start or cancel pathfinding to it, teleport to it, or delete it. Each
 * action sends a packet to the server, and most either close the screen or open a fresh instance
 * of it. Which waypoint is selected, what the name box holds and which page is shown all travel to
 * that new instance through the constructor, and the layout reads them back. The current page is
 * also sent to the server whenever the page changes or the screen closes.
 */
package org.lr.ji_yue.item.compass;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.compass.CancelPathfindingPacket;
import org.lr.ji_yue.network.compass.DeleteWaypointPacket;
import org.lr.ji_yue.network.compass.RenameWaypointPacket;
import org.lr.ji_yue.network.compass.SaveWaypointPagePacket;
import org.lr.ji_yue.network.compass.StartPathfindingPacket;
import org.lr.ji_yue.network.compass.TeleportToWaypointPacket;

public class WaypointScreen extends Screen {
    private final ItemStack stack;
    private final InteractionHand hand;
    /**
     * Read from the stack once, when the screen is built, so any local change has to be made here
     * and on the stack before the screen is reopened.
     */
    private final List<WaypointCompass.Waypoint> waypoints;
    /**
     * Absolute index into waypoints, not an index within the page; -1 means nothing is selected.
     */
    private final int lastSelectedIndex;
    private final String lastInputText;

    /**
     * May arrive out of range (for example, a saved page after waypoints were deleted); the layout
     * clamps it before use.
     */
    private int currentPage;

    /**
     * Set only by the layout, and only when lastSelectedIndex falls on the page being shown; it
     * stays -1 otherwise.
     */
    private int selectedIndex = -1;
    private EditBox nameField;
    private Button renameButton;
    private Button startButton;
    private Button deleteButton;
    private Button cancelButton;
    private Button teleportButton;

    /**
     * Worked out from the screen height on every layout and also read by the delete callback to
     * recount pages.
     */
    private int itemsPerPage;

    public WaypointScreen(ItemStack stack, InteractionHand hand, int lastSelectedIndex, String lastInputText, int currentPage) {
        super(Component.m_237113_("罗盘"));
        this.stack = stack;
        this.hand = hand;
        this.waypoints = WaypointCompass.getWaypoints(stack);
        this.lastSelectedIndex = lastSelectedIndex;
        this.lastInputText = lastInputText;
        this.currentPage = currentPage;
    }

    /**
     * Opens on the page last saved for this stack, with nothing selected and an empty name box.
     */
    public WaypointScreen(ItemStack stack, InteractionHand hand) {
        this(stack, hand, -1, "", WaypointCompass.getLastPage(stack));
    }

    /**
     * Always starts on the first page; the layout clears a selection that is not on that page.
     */
    public WaypointScreen(ItemStack stack, InteractionHand hand, int lastSelectedIndex, String lastInputText) {
        this(stack, hand, lastSelectedIndex, lastInputText, 0);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int screenHeight = f_96544_;
        int screenWidth = f_96543_;
        int centerX = screenWidth / 2;

        int baseFixedHeight = 125;
        int verticalPadding = 40;
        int maxAvailableHeight = screenHeight - verticalPadding;
        // Rows are 20 pixels high, and 125 pixels are kept for the input, action and page rows;
        // for a 300-pixel-high screen, (260 - 125) / 20 = 6 rows, with integer division. Very
        // short screens still get one row.
        itemsPerPage = (maxAvailableHeight - baseFixedHeight) / 20;
        if (itemsPerPage < 1) itemsPerPage = 1;

        int totalWaypoints = waypoints.size();
        // Ceiling division: 13 waypoints at 6 per page gives (13 + 5) / 6 = 3 pages, and an empty
        // list gives 0 pages.
        int totalPages = totalWaypoints == 0 ? 0 : (totalWaypoints + itemsPerPage - 1) / itemsPerPage;


        if (totalPages == 0) currentPage = 0;
        else if (currentPage >= totalPages) currentPage = totalPages - 1;

        // Centres the whole block vertically; with 6 rows on a 300-pixel screen it starts at y 27,
        // the name box sits at 152, and the page row sits at 252, each row 25 pixels below the one
        // before it.
        int contentHeight = itemsPerPage * 20 + baseFixedHeight;
        int startY = (screenHeight - contentHeight) / 2;
        int waypointStartY = startY;
        int inputY = waypointStartY + itemsPerPage * 20 + 5;
        int startButtonsY = inputY + 20 + 5;
        int teleportY = startButtonsY + 20 + 5;
        int deleteY = teleportY + 20 + 5;
        int paginationY = deleteY + 20 + 5;

        nameField = new EditBox(this.f_96547_, centerX - 100, inputY, 120, 20, Component.m_237113_("Name"));
        // Caps the name at 50 characters before it can reach the rename packet.
        nameField.m_94199_(50);
        nameField.m_94144_(lastInputText);
        this.m_142416_(nameField);

        renameButton = Button.m_253074_(Component.m_237113_("重命名"), btn -> {
            String newName = nameField.m_94155_().trim();
            // A name that is blank after trimming is ignored, so a waypoint can never be renamed
            // to nothing.
            if (selectedIndex >= 0 && !newName.isEmpty()) {
                NetworkHandler.sendToServer(new RenameWaypointPacket(hand, selectedIndex, newName));
                // Updates both the cached list and the stack so the reopened screen shows the new
                // name without waiting for the server.
                waypoints.get(selectedIndex).name = newName;
                WaypointCompass.updateWaypointName(stack, selectedIndex, newName);
                // Reopens with the same waypoint still selected and the new name in the box.
                Minecraft.m_91087_().m_91152_(new WaypointScreen(stack, hand, selectedIndex, newName, currentPage));
            }
        }).m_252987_(centerX - 100 + 120 + 10, inputY, 70, 20).m_253136_();
        // The four selection-dependent buttons start disabled and are enabled only at the end of
        // the layout, once a selection is restored.
        renameButton.f_93623_ = false;
        this.m_142416_(renameButton);

        startButton = Button.m_253074_(Component.m_237113_("开始寻路"), btn -> {
            if (selectedIndex >= 0) {
                NetworkHandler.sendToServer(new StartPathfindingPacket(hand, selectedIndex));
                // Closes the screen once the request has been sent.
                Minecraft.m_91087_().m_91152_(null);
            }
        }).m_252987_(centerX - 100, startButtonsY, 95, 20).m_253136_();
        startButton.f_93623_ = false;
        this.m_142416_(startButton);

        cancelButton = Button.m_253074_(Component.m_237113_("取消寻路"), btn -> {
            NetworkHandler.sendToServer(new CancelPathfindingPacket());
            Minecraft.m_91087_().m_91152_(null);
        }).m_252987_(centerX + 5, startButtonsY, 95, 20).m_253136_();
        // Enabled only while the client has a pathfinding target; the tick keeps this in step
        // afterwards.
        cancelButton.f_93623_ = PathfindingClient.hasTarget();
        this.m_142416_(cancelButton);

        teleportButton = Button.m_253074_(Component.m_237113_("缩地"), btn -> {
            if (selectedIndex >= 0) {
                NetworkHandler.sendToServer(new TeleportToWaypointPacket(hand, selectedIndex));
                Minecraft.m_91087_().m_91152_(null);
            }
        }).m_252987_(centerX - 100, teleportY, 200, 20).m_253136_();
        teleportButton.f_93623_ = false;
        this.m_142416_(teleportButton);

        deleteButton = Button.m_253074_(Component.m_237113_("删除"), btn -> {
            if (selectedIndex >= 0) {
                Minecraft.m_91087_().m_91152_(new ConfirmScreen(
                        confirmed -> {
                            if (confirmed) {
                                // Removes the waypoint from the local stack first, so the recount
                                // below sees the shortened list.
                                WaypointCompass.removeWaypoint(stack, selectedIndex);
                                NetworkHandler.sendToServer(new DeleteWaypointPacket(hand, selectedIndex));

                                // 重新计算总页数
                                List<WaypointCompass.Waypoint> newWaypoints = WaypointCompass.getWaypoints(stack);
                                // Keeps the page in range after removal: 7 waypoints at 6 per
                                // page, viewed on page index 1, become 6 waypoints and 1 page, so
                                // the screen reopens on page 0.
                                int newTotalPages = newWaypoints.isEmpty() ? 0 : (newWaypoints.size() + itemsPerPage - 1) / itemsPerPage;
                                int newPage = currentPage;
                                if (newTotalPages == 0) newPage = 0;
                                else if (newPage >= newTotalPages) newPage = newTotalPages - 1;

                                Minecraft.m_91087_().m_91152_(new WaypointScreen(stack, hand, -1, "", newPage));
                            } else {
                                // Returns to this same screen instance when the player declines.
                                Minecraft.m_91087_().m_91152_(this);
                            }
                        },
                        Component.m_237113_("确认删除"),
                        Component.m_237113_("确定要删除路径点 \"" + waypoints.get(selectedIndex).name + "\" 吗？"),
                        CommonComponents.f_130657_,
                        CommonComponents.f_130658_
                ));
            }
        }).m_252987_(centerX - 100, deleteY, 200, 20).m_253136_();
        deleteButton.f_93623_ = false;
        this.m_142416_(deleteButton);

        // Builds one button per waypoint on the current page only; for page 2 with 6 per page and
        // 13 waypoints, the indices run from 12 up to, but not including, 13.
        int startIndex = currentPage * itemsPerPage;
        int endIndex = Math.min(startIndex + itemsPerPage, totalWaypoints);
        for (int i = startIndex; i < endIndex; i++) {
            WaypointCompass.Waypoint wp = waypoints.get(i);
            int y = waypointStartY + (i - startIndex) * 20;
            int finalI = i;
            Button waypointButton = Button.m_253074_(Component.m_237113_(wp.name + " (" + wp.pos.m_123344_() + ")"), btn -> {
                // Selecting a waypoint rebuilds the screen with that absolute index selected and
                // its name in the box, so the rename starts from the current name.
                Minecraft.m_91087_().m_91152_(new WaypointScreen(stack, hand, finalI, wp.name, currentPage));
            }).m_252987_(centerX - 100, y, 200, 20).m_253136_();
            this.m_142416_(waypointButton);
        }

        Button prevButton = Button.m_253074_(Component.m_237113_("上一页"), btn -> {
            if (currentPage > 0) {
                int newPage = currentPage - 1;
                // Saves the new page on the server before reopening, so a later plain open lands
                // on the same page.
                NetworkHandler.sendToServer(new SaveWaypointPagePacket(hand, newPage));
                Minecraft.m_91087_().m_91152_(new WaypointScreen(stack, hand, -1, "", newPage));
            }
        }).m_252987_(centerX - 100, paginationY, 60, 20).m_253136_();
        prevButton.f_93623_ = currentPage > 0 && totalPages > 0;
        this.m_142416_(prevButton);

        String pageText = totalPages == 0 ? "无路径点" : (currentPage + 1) + "/" + totalPages;
        Button pageInfoButton = Button.m_253074_(Component.m_237113_(pageText), btn -> {
        }).m_252987_(centerX - 30, paginationY, 60, 20).m_253136_();
        // Used only as a label showing the page number, or the no-waypoint text; it is disabled so
        // it cannot be clicked.
        pageInfoButton.f_93623_ = false;
        this.m_142416_(pageInfoButton);

        Button nextButton = Button.m_253074_(Component.m_237113_("下一页"), btn -> {
            // The totalPages - 1 bound stops paging past the last page; with 0 pages the check
            // fails and the button is disabled.
            if (currentPage < totalPages - 1) {
                int newPage = currentPage + 1;
                NetworkHandler.sendToServer(new SaveWaypointPagePacket(hand, newPage));
                Minecraft.m_91087_().m_91152_(new WaypointScreen(stack, hand, -1, "", newPage));
            }
        }).m_252987_(centerX + 40, paginationY, 60, 20).m_253136_();
        nextButton.f_93623_ = currentPage < totalPages - 1 && totalPages > 0;
        this.m_142416_(nextButton);

        // Restores the selection only when it lies within this page's index range; otherwise the
        // action buttons stay disabled.
        if (lastSelectedIndex >= startIndex && lastSelectedIndex < endIndex) {
            selectedIndex = lastSelectedIndex;
            renameButton.f_93623_ = true;
            startButton.f_93623_ = true;
            deleteButton.f_93623_ = true;
            teleportButton.f_93623_ = true;
        }
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // Rechecked every tick so the cancel button follows pathfinding state changes while the
        // screen stays open.
        if (cancelButton != null) cancelButton.f_93623_ = PathfindingClient.hasTarget();
        if (teleportButton != null) teleportButton.f_93623_ = selectedIndex >= 0;
    }

    @Override
    public void m_7861_() {
        super.m_7861_();
        // Saves the page on the server whenever the screen closes, including when it is replaced
        // by a fresh copy of itself.
        NetworkHandler.sendToServer(new SaveWaypointPagePacket(hand, currentPage));
    }

    /**
     * Returning false keeps the game running while this screen is open.
     */
    @Override
    public boolean m_7043_() { return false; }
}
