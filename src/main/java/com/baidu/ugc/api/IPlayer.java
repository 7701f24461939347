package com.baidu.ugc.api;

/** A video player the host may hand to the kit (the kit plays with its own when none is given). */
public interface IPlayer {
}
