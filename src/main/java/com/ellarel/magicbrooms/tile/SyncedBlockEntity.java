package com.ellarel.magicbrooms.tile;

import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

/** Block entity whose saved data is sent to clients: sync() marks it dirty
    and triggers a block update so clients receive the new state. */
abstract class SyncedBlockEntity extends TileEntity {
    /**
     * With no world yet, only the dirty mark happens.
     */
    protected final void sync() {
        func_70296_d();
        if (field_145850_b != null) {
            IBlockState state = field_145850_b.func_180495_p(field_174879_c);
            field_145850_b.func_184138_a(field_174879_c, state, state, 3);
        }
    }

    @Override
    public SPacketUpdateTileEntity func_189518_D_() {
        return new SPacketUpdateTileEntity(field_174879_c, 0, func_189517_E_());
    }

    @Override
    public NBTTagCompound func_189517_E_() {
        // The update tag is the full save output, so everything saved also reaches clients.
        return func_189515_b(new NBTTagCompound());
    }

    @Override
    public void onDataPacket(NetworkManager network, SPacketUpdateTileEntity packet) {
        // Clients load through the same method as disk, so it must accept whatever save writes.
        func_145839_a(packet.func_148857_g());
    }
}
