package com.ellarel.magicbrooms.client.render;

import com.ellarel.magicbrooms.block.ScrollTableBlock;
import com.ellarel.magicbrooms.block.entity.ScrollTableBlockEntity;
import com.ellarel.magicbrooms.client.model.ScrollTableModel;
import com.ellarel.magicbrooms.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Vector3f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import software.bernie.geckolib3.renderers.geo.GeoBlockRenderer;

public final class ScrollTableRenderer extends GeoBlockRenderer<ScrollTableBlockEntity> {

    /**
     * This is fetched once at construction and reused for every table drawn.
     */
    private final ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();

    public ScrollTableRenderer(BlockEntityRendererProvider.Context context) {
        super(context, new ScrollTableModel());
    }

    @Override
    public void render(ScrollTableBlockEntity table, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        super.render(table, partialTick, poseStack, bufferSource, packedLight);

        // PAPER shows a plain item and INFUSED shows the scroll for the table's family. Every
        // other stage falls to the default, which the check below treats as nothing to draw.
        ItemStack display = switch (table.stage()) {
            case PAPER -> new ItemStack(Items.f_42516_);
            case INFUSED -> new ItemStack(ModItems.SCROLLS.get(table.family()));
            default -> ItemStack.f_41583_;
        };
        if (display.m_41619_()) return;

        Direction facing = table.m_58900_().m_61143_(ScrollTableBlock.FACING);
        // NORTH and any other value keep yaw 0.
        float yaw = switch (facing) {
            case SOUTH -> 180.0f;
            case EAST -> 90.0f;
            case WEST -> -90.0f;
            default -> 0.0f;
        };

        poseStack.m_85836_();
        poseStack.m_85837_(0.5, 0.515, 0.5);
        // The yaw is applied before the -90 rotation, so the tilt follows the table's facing.
        poseStack.m_85845_(Vector3f.f_122225_.m_122240_(yaw));
        poseStack.m_85845_(Vector3f.f_122223_.m_122240_(-90.0f));
        // Paper is drawn slightly smaller (0.92) than an infused scroll (1.04).
        float scale = table.stage() == ScrollTableBlockEntity.Stage.PAPER ? 0.92f : 1.04f;
        poseStack.m_85841_(scale, scale, scale);
        itemRenderer.m_174269_(display, ItemTransforms.TransformType.FIXED, packedLight, OverlayTexture.f_118083_, poseStack, bufferSource, 0);
        poseStack.m_85849_();
    }

}
